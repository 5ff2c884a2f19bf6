/*
 * Drives the hero on small text maps through ticks and key presses, then checks his state,
 * direction, posY and map x against worked numbers. Map rows are 24 pixels apart, as the fall and
 * wall checks show.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static javax.microedition.lcdui.Canvas.KEY_NUM1;
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM3;
import static javax.microedition.lcdui.Canvas.KEY_NUM4;
import static javax.microedition.lcdui.Canvas.KEY_NUM6;
import static javax.microedition.lcdui.Canvas.KEY_NUM8;

import org.junit.Test;

public class MovementTest extends LevelTestBase {

    private void flat() {
        level("1 1",
                "........................................",
                "........................................",
                "........................................",
                "........................................",
                "........................................",
                "....*...................................",
                "########################################");
        // Two ticks run before any reading, so start values come from a level that has already
        // ticked.
        tick(2);
    }

    /** The highest the hero gets (smallest posY) over the ticks. */
    private int highest(int ticks) {
        // Starts from the current posY; Math.min keeps the smallest y because y grows downward.
        int top = hero().posY;
        for (int i = 0; i < ticks; i++) {
            tick(1);
            top = Math.min(top, hero().posY);
        }
        return top;
    }

    @Test
    public void idleTurnWalkCrouchAndStandWithTheViewScrolling() {
        flat();
        int start = mapX();
        // While facing right, a tap of 4 only turns the hero: state stays 0 and map x does not
        // change.
        tap(KEY_NUM4);
        assertEquals(0, hero().state);
        assertEquals(-1, hero().direction);
        assertEquals(start, mapX());

        press(KEY_NUM6);
        tick(11);
        assertEquals(1, hero().state);
        assertEquals(1, hero().direction);
        assertEquals(start + 80, mapX());
        assertTrue(this.level.scrollX > 0);
        // Once the view scrolls, the hero stays at heroScreenX on screen and scrollX takes the
        // further movement.
        assertEquals(this.level.heroScreenX, hero().posX);
        release(KEY_NUM6);
        tick(1);
        assertEquals(0, hero().state);

        press(KEY_NUM8);
        tick(2);
        assertEquals(8, hero().state);
        release(KEY_NUM8);
        tick(1);
        assertEquals(0, hero().state);
    }

    @Test
    public void jumpsRiseHigherWhenHeldAndGoForwardOn3And1AndFromAWalk() {
        flat();
        int ground = hero().posY;
        tap(KEY_NUM2);
        // A tapped 2 peaks one row, 24 pixels, up, and 12 ticks are enough to land again.
        assertEquals(ground - 24, highest(12));
        assertEquals(0, hero().state);
        assertEquals(ground, hero().posY);

        press(KEY_NUM2);
        // Held, the same jump reaches two rows, 48 pixels, within 8 ticks.
        assertEquals(ground - 48, highest(8));
        release(KEY_NUM2);
        tick(12);
        assertEquals(ground, hero().posY);

        int x = mapX();
        // Key 3 jumps forward: state 34 after one tick, and more than 30 map pixels gained by
        // landing.
        press(KEY_NUM3);
        tick(1);
        assertEquals(34, hero().state);
        release(KEY_NUM3);
        tick(12);
        assertEquals(0, hero().state);
        assertTrue(mapX() > x + 30);

        // 1 first turns the hero left, then jumps that way
        x = mapX();
        tap(KEY_NUM1);
        tap(KEY_NUM1);
        assertEquals(34, hero().state);
        assertEquals(-1, hero().direction);
        tick(12);
        assertTrue(mapX() < x - 30);

        // Three ticks of walking left, then 2: a jump from a walk is also state 34 and lands at
        // the starting height.
        press(KEY_NUM4);
        tick(3);
        press(KEY_NUM2);
        tick(1);
        assertEquals(34, hero().state);
        release(KEY_NUM2);
        release(KEY_NUM4);
        tick(12);
        assertEquals(0, hero().state);
        assertEquals(ground, hero().posY);
    }

    @Test
    public void walkingOffAnEdgeFallsAndLandsOnTheGroundBelow() {
        // The hero stands on a four-block ledge, so walking right drops him one row to the floor.
        level("1 1",
                "..............",
                "..............",
                "..............",
                "..............",
                ".*.........#..",
                "####..........",
                "##############");
        tick(2);
        int upper = hero().posY;
        press(KEY_NUM6);
        assertTrue(tickUntil(6, 12));
        // Key 6 is still held, so landing gives state 1 within four ticks, 24 pixels lower.
        assertTrue(tickUntil(1, 4));
        assertEquals(upper + 24, hero().posY);
    }

    @Test
    public void aWallStopsAWalkingHero() {
        level("1 1",
                "..............",
                "..............",
                "..............",
                "..............",
                "..............",
                ".*.....#......",
                "##############");
        press(KEY_NUM6);
        tick(20);
        assertEquals(1, hero().state);
        // Column 7 starts at 7 * 24 = 168, so the hero stops at 168 - 20 = 148.
        assertEquals(7 * 24 - 20, mapX());
    }
}
