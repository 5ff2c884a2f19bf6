import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shared art, sprite tables and helpers, and the level state that elements touch. The art is
 * missing, so every sprite table is a placeholder grid of 32 px cells inside the 256 x 256
 * placeholder sheets, with all draw offsets 0.
 */
public abstract class GameAssets extends Canvas {
    public static Image imgD, imgE, imgF;
    /** Four values a sprite (x, y, width, height), drawn from Images.sheets[8] and imgE. */
    public static short[] rectsC = grid(47, 4);
    /** First sprite of each element animation; only entry 7 (the bouncing ball) is read. */
    public static byte[] animBase = new byte[8];
    /** Two values a sprite (x, y), added when facing right or left. */
    public static byte[] rightOffsets = new byte[92];
    public static byte[] leftOffsets = new byte[92];
    /** Art variant of the level, read from its file. */
    public static byte stage;
    private static final Random rnd = new Random();

    /** Four values a sprite (x, y, width, height) in imgF. */
    public short[] rectsF = grid(38, 4);
    /** Six values a sprite in imgD and imgE: x, y, width, height, draw offset, unused. */
    public short[] rectsD = grid(14, 6);

    public Hero hero;
    public Enemy[] enemies;
    public char[][] map;
    public int health;
    public int score;
    /** Map x of the screen's left edge. */
    public int scrollX;
    protected Vector elements = new Vector();

    private static short[] grid(int sprites, int stride) {
        short[] table = new short[sprites * stride];
        for (int i = 0; i < sprites; i++) {
            table[i * stride] = (short) (i % 8 * 32);
            table[i * stride + 1] = (short) (i / 8 * 32);
            table[i * stride + 2] = 32;
            table[i * stride + 3] = 32;
        }
        return table;
    }

    /** Degrees in, fixed point out with 255 standing for 1. */
    public static int cos(int deg) {
        return (int) (Math.cos(Math.toRadians(deg)) * 255);
    }

    public static int sin(int deg) {
        return (int) (Math.sin(Math.toRadians(deg)) * 255);
    }

    /** A random value from min to max, both included. */
    public static int random(int min, int max) {
        return min + rnd.nextInt(max - min + 1);
    }

    public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    public static void drawSprite(Graphics g, int x, int y, Image img, int srcX, int srcY, int w, int h) {
        g.drawRegion(img, srcX, srcY, w, h, Sprite.TRANS_NONE, x, y, 0);
    }

    public void addElement(GameElement element) {
        this.elements.addElement(element);
    }

    /** True while any part of the box, edges included, is on the screen. */
    public boolean onScreen(int x, int y, int w, int h) {
        return x + w >= 0 && x <= getWidth() && y + h >= 0 && y <= getHeight();
    }
}
