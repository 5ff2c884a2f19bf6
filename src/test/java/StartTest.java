/*
 * Starts the MIDlet in the emulator, checks that level 1 shows with its hero and that a thread
 * runs GameCanvas.run, then forces a repaint before reading painted values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import org.junit.Test;
import org.microemu.device.DeviceFactory;

public class StartTest extends LevelTestBase {

    /**
     * The array has eight spare slots because Thread.enumerate drops threads past its length.
     */
    private static Thread frameLoop() {
        Thread[] threads = new Thread[Thread.activeCount() + 8];
        int count = Thread.enumerate(threads);
        for (int i = 0; i < count; i++) {
            StackTraceElement[] stack = threads[i].getStackTrace();
            for (int j = 0; j < stack.length; j++) {
                if (stack[j].getClassName().equals("GameCanvas") && stack[j].getMethodName().equals("run")) {
                    return threads[i];
                }
            }
        }
        return null;
    }

    @Test
    public void theMidletShowsLevel1WithTheHeroAndFramesKeepComing() throws Exception {
        GameMIDlet midlet = new GameMIDlet();
        midlet.startApp();
        // Gives the MIDlet time to set its canvas current and start its loop.
        Thread.sleep(300);
        GameCanvas canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
        assertTrue(canvas.isShown());
        assertNotNull(canvas.hero);
        assertEquals(1, GameAssets.stage);
        assertEquals(1, GameCanvas.levelType);
        Thread loop = frameLoop();
        assertNotNull(loop);

        // the emulator's screen paints what the loop asks for, a tick a frame
        DeviceFactory.getDevice().getDeviceDisplay().repaint(0, 0, 176, 176);
        // 88 is half the 176-pixel screen, so the hero's screen x is 68.
        assertEquals(88 - 20, canvas.heroScreenX);
        assertEquals(25, canvas.hero.healthBarWidth);
        loop.interrupt();
    }
}
