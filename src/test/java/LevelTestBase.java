import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Starts MicroEmulator's headless device once, then builds a GameCanvas on a map given as text
 * and drives its tick and keys as the phone does.
 */
public abstract class LevelTestBase {
    static {
        org.microemu.app.Headless.main(new String[]{"--rms", "memory"});
    }

    protected GameCanvas level;
    private final Graphics screen = Image.createImage(176, 176).getGraphics();

    /** A level from its rows; the first line (stage and levelType) is given. */
    protected GameCanvas level(String head, String... rows) {
        this.level = new GameCanvas();
        StringBuffer text = new StringBuffer(head);
        for (int i = 0; i < rows.length; i++) {
            text.append('\n').append(rows[i]);
        }
        this.level.startLevel(text.toString());
        return this.level;
    }

    protected void tick(int count) {
        for (int i = 0; i < count; i++) {
            this.level.paint(this.screen);
        }
    }

    /** Ticks until the hero is in the state, at most max ticks; true if he got there. */
    protected boolean tickUntil(int state, int max) {
        for (int i = 0; i < max && this.level.hero.state != state; i++) {
            tick(1);
        }
        return this.level.hero.state == state;
    }

    protected void press(int keyCode) {
        this.level.keyPressed(keyCode);
    }

    protected void release(int keyCode) {
        this.level.keyReleased(keyCode);
    }

    /** Presses and releases a key around one tick. */
    protected void tap(int keyCode) {
        press(keyCode);
        tick(1);
        release(keyCode);
        tick(1);
    }

    /** How many elements of the type the level holds. */
    protected int countType(int type) {
        int count = 0;
        for (int i = 0; i < this.level.elements.size(); i++) {
            if (((GameElement) this.level.elements.elementAt(i)).type == type) {
                count++;
            }
        }
        return count;
    }

    protected Hero hero() {
        return this.level.hero;
    }

    /** The hero's x on the map. */
    protected int mapX() {
        return this.level.scrollX + this.level.hero.posX;
    }
}
