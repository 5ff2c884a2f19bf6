/*
 * Checks level features by building maps in startLevel's text format, holding or tapping keys and
 * reading the hero's state and position, the map cells and element counts. It covers ledge hanging
 * and climbing, the pole bar, the rope, the fishing swing, elements spawning in view, the
 * crumbling floor, and moving on through the level files, including the wrap back to level 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM3;
import static javax.microedition.lcdui.Canvas.KEY_NUM6;
import static javax.microedition.lcdui.Canvas.KEY_NUM8;
import static javax.microedition.lcdui.Canvas.KEY_NUM9;
import static javax.microedition.lcdui.Canvas.KEY_POUND;

import org.junit.Test;

public class LevelFeatureTest extends LevelTestBase {

    /** A three-tile wall whose top is at y 72; the hero walks to it and jumps, holding 6. */
    private void hangOnTheWall() {
        // The wall fills columns 6 to 8 of rows 3 to 5; row 3 starts at y 72, the ledgeY findFlags
        // gives when his head is in that row.
        level("1 1",
                "..............",
                "..............",
                "..............",
                "......###.....",
                "......###.....",
                "..*...###.....",
                "##############");
        press(KEY_NUM6);
        tick(8);
        press(KEY_NUM2);
        tick(1);
        release(KEY_NUM2);
        assertTrue(tickUntil(3, 8));
        release(KEY_NUM6);
        // Hanging puts his head at the ledge top beside the wall: ledgeX for front column 6 and
        // width 20 is 6 * 24 - 20 = 124.
        assertEquals(72, hero().posY);
        assertEquals(6 * 24 - 20, mapX());
    }

    @Test
    public void aFallingHeroGrabsTheLedgeAndClimbsOntoItsTop() {
        hangOnTheWall();
        // Climbing leaves his feet on the wall top: 72 less his height 48 is y 24, at x 148,
        // standing on solid ground.
        tap(KEY_NUM2);
        assertTrue(tickUntil(0, 8));
        tick(1);
        assertEquals(0, hero().state);
        assertEquals(24, hero().posY);
        assertEquals(6 * 24 + 4, mapX());
        assertTrue(GameCanvas.onGround);
    }

    @Test
    public void aHangingHeroDropsOnDownOrAfterHangingTooLong() {
        hangOnTheWall();
        // Down lets go, and he lands on the floor at y 96.
        tap(KEY_NUM8);
        assertTrue(tickUntil(0, 8));
        assertEquals(96, hero().posY);

        // With no key he falls (state 6) within 17 ticks, then lands.
        hangOnTheWall();
        assertTrue(tickUntil(6, 17));
        assertTrue(tickUntil(0, 8));
    }

    @Test
    public void theHeroCatchesThePoleSpinsAndFliesOff() {
        // The '-' in row 3, column 5 is a pole bar; findFlags catches it in state 2, 6 or 34 when
        // his head row holds it, and centres him at x 5 * 24 + 12 = 132, y 3 * 24 + 12 = 84.
        level("1 1",
                "..............",
                "..............",
                "..............",
                ".....-........",
                "..............",
                "..*...........",
                "##############");
        press(KEY_NUM6);
        tick(10);
        release(KEY_NUM6);
        tick(1);
        press(KEY_NUM2);
        assertTrue(tickUntil(28, 4));
        release(KEY_NUM2);
        int x = mapX();
        assertEquals(5 * 24 + 12, x);
        assertEquals(3 * 24 + 12, hero().posY);
        // In state 28 his position holds still.
        tick(3);
        assertEquals(28, hero().state);
        assertEquals(x, mapX());

        // Right lets go (state 29), and he flies more than 30 pixels before landing at y 96.
        tap(KEY_NUM6);
        assertEquals(29, hero().state);
        assertTrue(tickUntil(0, 16));
        assertTrue(mapX() > x + 30);
        assertEquals(96, hero().posY);
    }

    @Test
    public void theHeroLandsOnTheRopeWalksAndDropsThrough() {
        // Row 4 holds rope ('=') in columns 2 to 5 between solid cells; findFlags rests his feet
        // on a rope cell's top as on ground, so he stays at y 4 * 24 - 48 = 48.
        level("1 1",
                "..............",
                "..............",
                "..............",
                ".*............",
                "##====##......",
                "##....##......",
                "##############");
        press(KEY_NUM6);
        assertTrue(tickUntil(36, 8));
        release(KEY_NUM6);
        tick(1);
        int x = mapX();
        press(KEY_NUM6);
        tick(3);
        // Walking on the rope is state 37 at 18 pixels in three ticks; on release he returns to
        // 36.
        assertEquals(37, hero().state);
        assertEquals(x + 18, mapX());
        release(KEY_NUM6);
        tick(1);
        assertEquals(36, hero().state);
        assertEquals(48, hero().posY);

        // Down gives state 39, the same state findFlags gives when a falling hero (state 6) meets
        // rope.
        tap(KEY_NUM8);
        assertEquals(39, hero().state);
        // he falls through and lands on the ground below, standing on its top
        assertTrue(tickUntil(0, 8));
        assertEquals(96, hero().posY);
        assertEquals(0, hero().frame);
    }

    @Test
    public void theHeroGrabsTheFishingRopeRidesTheSwingAndJumpsOff() {
        // 'M' is type 12, a 34 by 44 fishing point; jumping into it gives swing state 30, which
        // carries him over 30 pixels in five ticks, and right jumps him off.
        level("1 1",
                "..............",
                "..............",
                ".....M........",
                "..............",
                "..............",
                "..*...........",
                "##############");
        press(KEY_NUM6);
        tick(4);
        press(KEY_NUM2);
        assertTrue(tickUntil(30, 4));
        release(KEY_NUM2);
        release(KEY_NUM6);
        int x = mapX();
        tick(5);
        assertEquals(30, hero().state);
        assertTrue(mapX() > x + 30);

        tap(KEY_NUM6);
        assertTrue(tickUntil(0, 16));
        assertEquals(96, hero().posY);
    }

    @Test
    public void mapElementsAppearInViewHurtTheHeroAndTokensAreScored() {
        // Letters stay capitals until their box comes on screen; then spawn adds the element and
        // 32 to the cell, so 'C' (type 2, trap) becomes 'c'. The 'Y' in column 9 scores 10 before
        // the trap hurts.
        level("1 1",
                "........................",
                "........................",
                "..Y.....................",
                "........................",
                "........................",
                ".*.......Y.C............",
                "########################");
        tick(1);
        assertEquals(0, countType(2));
        assertEquals('C', this.level.map[5][11]);
        press(KEY_NUM6);
        tick(18);
        assertEquals(1, countType(2));
        assertEquals('c', this.level.map[5][11]);
        assertEquals(0, this.level.score);
        tick(6);
        assertEquals(10, this.level.score);
        assertEquals(0, countType(24));
        assertEquals(100, this.level.health);
        tick(8);
        assertTrue(this.level.health < 100);
        // the token out of reach left the screen: its cell is given back once
        assertEquals('Y', this.level.map[2][2]);
    }

    @Test
    public void theFloorCrumblesAlongTheRunAndTheHeroFallsThrough() {
        level("1 1",
                "..............",
                "..............",
                "..............",
                ".*............",
                "~~~~~~L.......",
                "..............",
                "##############");
        // The '~' cells are solid, so he stands at y 48; after the 'L' (type 11, crumbling floor)
        // spawns, the row reads '@', which solid() rejects, and he falls to y 96.
        tick(12);
        assertEquals(0, hero().state);
        assertEquals(48, hero().posY);
        assertTrue(tickUntil(6, 20));
        assertTrue(tickUntil(0, 8));
        assertEquals(96, hero().posY);
        assertEquals("@@@@@@l", new String(this.level.map[4], 0, 7));
    }

    @Test
    public void theRightEndLoadsTheNextLevelAndLevel3RunsAndShoots() {
        // Eight columns make a 192-pixel map; when his right side reaches it, paint loads level 2,
        // whose file gives stage 2, levelType 2 and 100 columns.
        level("1 1",
                "........",
                "........",
                "........",
                "........",
                "........",
                ".*......",
                "########");
        press(KEY_NUM6);
        tick(20);
        release(KEY_NUM6);
        assertEquals(2, GameAssets.stage);
        assertEquals(2, GameCanvas.levelType);
        assertEquals(100, this.level.map[0].length);

        // Level 3 has stage 4 and levelType 11: the switch gives 11, running right gives 10,
        // up-right (3) gives 23 and holding down-right (9) gives 15, each returning to 11.
        this.level.loadLevel(3);
        assertEquals(4, GameAssets.stage);
        assertEquals(11, GameCanvas.levelType);
        tick(2);
        tap(KEY_POUND);
        assertEquals(11, hero().state);
        int x = mapX();
        press(KEY_NUM6);
        tick(4);
        assertEquals(10, hero().state);
        assertTrue(mapX() > x + 20);
        release(KEY_NUM6);
        tick(1);
        assertEquals(11, hero().state);
        tap(KEY_NUM3);
        assertEquals(23, hero().state);
        assertTrue(tickUntil(11, 12));
        press(KEY_NUM9);
        tick(1);
        assertEquals(15, hero().state);
        release(KEY_NUM9);
        tick(1);
        assertEquals(11, hero().state);

        // after the last level file, level 1 again
        this.level.loadLevel(4);
        assertEquals(1, GameAssets.stage);
        assertEquals(1, GameCanvas.levelType);
    }
}
