/*
 * Checks combat and death rules by building small levels in startLevel's text format, driving the
 * canvas with taps, presses and ticks, then reading the hero, enemies, elements and counters. In a
 * level, '*' places the hero, a digit places an enemy and a capital letter places an element type
 * counted from 'A'. countType counts elements by those numbers: 0 is an arrow, 7 an explosion, 20
 * a fireball and 25 an enemy death blast. keyBit maps 5 to fire (256), pound to switch weapon
 * (2048), and 2, 6 and 8 to up, right and down.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static javax.microedition.lcdui.Canvas.KEY_NUM6;
import static javax.microedition.lcdui.Canvas.KEY_NUM8;
import static javax.microedition.lcdui.Canvas.KEY_POUND;

import org.junit.Test;

public class CombatTest extends LevelTestBase {

    /** A flat level with the hero in column 1 and the given ground row above the floor. */
    private void flat(String row5) {
        // With seven rows, floor row 6 starts at y 144, so a '*' in row 5 puts the 48-high hero at
        // y 96 and column 1 at x 26.
        level("1 1",
                "............................",
                "............................",
                "............................",
                "............................",
                "............................",
                row5,
                "############################");
        tick(2);
    }

    @Test
    public void aKickDestroysAKnifeInReach() {
        level("1 1",
                "............................",
                "............................",
                "............................",
                "............................",
                "......B.....................",
                ".*..........................",
                "############################");
        // The 'B' in row 4, column 6 is type 1, a throwing knife; with no weapon switched in, fire
        // here gives state 26.
        tick(7);
        tap(KEY_NUM5);
        assertEquals(26, hero().state);
        tick(4);
        // The kick removes the knife and leaves an explosion, and health stays at startLevel's
        // 100.
        assertEquals(0, countType(1));
        assertTrue(countType(7) > 0);
        assertEquals(100, this.level.health);
    }

    @Test
    public void switchingCyclesByAmmunitionLeftAndAimSteps() {
        // Starting from state 0, each switch moves 11, 31, 32 and back to 0; state 11 comes with
        // weaponType 1.
        flat(".*..........................");
        tap(KEY_POUND);
        assertEquals(11, hero().state);
        assertEquals(1, hero().weaponType);
        tap(KEY_POUND);
        assertEquals(31, hero().state);
        tap(KEY_POUND);
        assertEquals(32, hero().state);
        tap(KEY_POUND);
        assertEquals(0, hero().state);
        // With no arrows left, the switch from 0 skips 11 and goes to 31.
        this.level.arrowCount = 0;
        tap(KEY_POUND);
        assertEquals(31, hero().state);

        tap(KEY_POUND);
        tap(KEY_POUND);
        this.level.arrowCount = 10;
        tap(KEY_POUND);
        assertEquals(11, hero().state);
        // In state 11, three ups bring weaponLevel and frame to 3, and three downs bring
        // weaponLevel to 1.
        tap(KEY_NUM2);
        tap(KEY_NUM2);
        tap(KEY_NUM2);
        assertEquals(3, hero().weaponLevel);
        assertEquals(3, hero().frame);
        tap(KEY_NUM8);
        tap(KEY_NUM8);
        tap(KEY_NUM8);
        assertEquals(1, hero().weaponLevel);
    }

    @Test
    public void arrowsDamageAnEnemyUntilItDiesForAHundredPoints() {
        // The '0' in column 5 is an Enemy at x 120 with 30 health; each arrow adds 10 to its
        // damage, so the third kills it, leaving arrowCount at 7.
        flat(".*...0......................");
        Enemy enemy = this.level.enemies[0];
        tap(KEY_POUND);
        tap(KEY_NUM5);
        assertEquals(9, this.level.arrowCount);
        assertEquals(1, countType(0));
        tick(8);
        assertEquals(10, enemy.damage);
        assertEquals(0, countType(0));
        tap(KEY_NUM5);
        tick(8);
        assertTrue(!enemy.dead);
        tap(KEY_NUM5);
        tick(6);
        assertEquals(7, this.level.arrowCount);
        assertTrue(enemy.dead);
        assertEquals(100, this.level.score);
        assertTrue(countType(25) > 0);
    }

    @Test
    public void thePowerBowGrabsANearEnemyAndFiresAtAFarOne() {
        // An enemy in column 2 stands beside the hero, so the power bow (state 31) grabs it: enemy
        // state 5 (drawn orange by paint), comboMultiplier 2 and no power arrow spent.
        flat(".*0.........................");
        Enemy enemy = this.level.enemies[0];
        tap(KEY_POUND);
        tap(KEY_POUND);
        assertEquals(31, hero().state);
        tap(KEY_NUM5);
        assertEquals(35, hero().state);
        assertEquals(5, enemy.state);
        assertEquals(2, this.level.comboMultiplier);
        assertEquals(5, this.level.powerArrowCount);
        assertTrue(tickUntil(0, 12));
        assertEquals(1, this.level.comboMultiplier);

        // flat reloads with the enemy in column 10, so the power bow fires instead, spending one
        // power arrow and adding one arrow element.
        flat(".*........0.................");
        tap(KEY_POUND);
        tap(KEY_POUND);
        tap(KEY_NUM5);
        assertEquals(31, hero().state);
        assertEquals(4, this.level.powerArrowCount);
        assertEquals(1, countType(0));
    }

    @Test
    public void aFireballFliesAndKillsAnEnemyItReaches() {
        // Three switches select the fireball (state 32); casting it spends one of three, and the
        // type 20 element kills the enemy in column 3 for 100 points.
        flat(".*.0........................");
        tap(KEY_POUND);
        tap(KEY_POUND);
        tap(KEY_POUND);
        assertEquals(32, hero().state);
        tap(KEY_NUM5);
        assertEquals(2, this.level.fireballCount);
        tick(4);
        assertEquals(1, countType(20));
        tick(14);
        assertTrue(this.level.enemies[0].dead);
        assertEquals(100, this.level.score);
    }

    @Test
    public void theLastFireballIsCastToo() {
        flat(".*..........................");
        this.level.fireballCount = 1;
        tap(KEY_POUND);
        tap(KEY_POUND);
        tap(KEY_POUND);
        assertEquals(32, hero().state);
        tap(KEY_NUM5);
        assertEquals(0, this.level.fireballCount);
        tick(4);
        assertEquals(1, countType(20));
        assertEquals(0, hero().state);
    }

    @Test
    public void firingAgainstAWallGivesTheBlockedPose() {
        // Twelve ticks of running bring the hero to the wall in column 5, where findFlags sets
        // attackBlocked from the solid cell before his middle; fire then gives state 7 and spends
        // no arrow.
        flat(".*...#......................");
        press(KEY_NUM6);
        tick(12);
        release(KEY_NUM6);
        tick(1);
        tap(KEY_POUND);
        tap(KEY_NUM5);
        assertEquals(7, hero().state);
        assertEquals(10, this.level.arrowCount);
    }

    @Test
    public void hazardsKillTheHeroTheDeathScreenShowsAndTheLevelStartsAgain() {
        // 'Y' (type 24, magic token) scores 10 on the way, and 'K' (type 10, static ground spikes)
        // empties health, so paint sets death state 5.
        flat(".*.Y....K...................");
        press(KEY_NUM6);
        assertTrue(tickUntil(5, 30));
        release(KEY_NUM6);
        assertEquals(10, this.level.score);
        assertEquals(0, this.level.health);
        // healthBarWidth is health / 4 held within 0..25, so empty health gives 0.
        assertEquals(0, hero().healthBarWidth);
        tick(15);
        // While gameState is 9, paint only counts deathTimer toward deathDelay, so the same Hero
        // object lasts 47 more ticks.
        assertEquals(9, this.level.gameState);
        Hero dead = hero();
        tick(47);
        assertEquals(9, this.level.gameState);
        assertTrue(dead == hero());
        // The next tick reloads the same level number: startLevel makes a new Hero and resets
        // health, ammunition and gameState, while the score of 10 stays.
        tick(1);
        assertEquals(0, this.level.gameState);
        assertTrue(dead != hero());
        assertEquals(100, this.level.health);
        assertEquals(10, this.level.score);
        assertEquals(10, this.level.arrowCount);
        assertEquals(1, GameCanvas.levelType);
    }

    @Test
    public void fallsOfMoreThanFourTilesKillOnLandingOrInTheAirInLevelType2() {
        // On the wall column at row 0 the hero starts at y -24, so stepping off falls five tiles
        // to y 96; findFlags sets landed after more than eight falling updates in state 6.
        level("1 1",
                "*.........",
                "#.........",
                "#.........",
                "#.........",
                "#.........",
                "#.........",
                "##########");
        press(KEY_NUM6);
        assertTrue(tickUntil(6, 8));
        assertTrue(tickUntil(5, 12));
        tick(1);
        assertEquals(96, hero().posY);

        // From row 1 the drop is four tiles, expected to end in state 1 with landed still false.
        level("1 1",
                "..........",
                "*.........",
                "#.........",
                "#.........",
                "#.........",
                "#.........",
                "##########");
        press(KEY_NUM6);
        assertTrue(tickUntil(6, 8));
        assertTrue(tickUntil(1, 12));
        assertTrue(!hero().landed);

        // Level type 2 has no floor; he dies in the air (state 5) above y 168, the map's bottom,
        // with health still 100.
        level("2 2",
                "..........",
                "*.........",
                "#.........",
                "#.........",
                "#.........",
                "#.........",
                "#.........");
        press(KEY_NUM6);
        assertTrue(tickUntil(6, 8));
        assertTrue(tickUntil(5, 12));
        assertTrue(hero().posY < 7 * 24);
        assertEquals(100, this.level.health);
    }

    @Test
    public void fallingBelowTheMapEmptiesHealthAndTheArcheryLevelDiesInState12() {
        // Passing y 168 empties health, and levelType 11 makes paint choose death state 12 instead
        // of 5.
        level("4 11",
                "..........",
                "..........",
                "..........",
                "..........",
                "..........",
                "*.........",
                "#.........");
        press(KEY_NUM6);
        tick(12);
        assertEquals(0, this.level.health);
        assertEquals(12, hero().state);
    }
}
