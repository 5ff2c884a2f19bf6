import javax.microedition.lcdui.Image;

/**
 * Shared sprite sheets by number. Only sheet 8 (the bomb and carom balls) is drawn; the level
 * loads it at start.
 */
public final class Images {
    public static Image[] sheets = new Image[9];
}
