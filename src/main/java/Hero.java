/*
 * Runs the player-controlled character of a MIDP game. On each tick, update first calls
 * handleInput to turn key masks into a new value of the byte state. It then moves the hero,
 * advances frame and picks the sprite sheet for that state, and derives spriteIndex from animBase.
 * draw renders that sprite from images through frameRects and the per-facing offset tables, and
 * adds overlay sprites while aiming or casting. switchWeapon, applyWeaponAction and tryHitEnemy
 * map weaponType and the ammunition counters onto states, using flags, ledge coordinates,
 * counters, health and the game state on the shared GameCanvas. loadImages must have filled the
 * static images array before the first draw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hero {
    /**
     * Canvas that supplies the ground, rope and ledge information, the ammunition counters and the
     * health, and that receives spawned GameElements and sounds. It is set once by the constructor
     * and used without a null check by every instance method, so a Hero built with a null level
     * fails on its first update, draw or tryHitEnemy call.
     */
    private GameCanvas level;
    /**
     * Reference point that drawing and movement share: draw adds a per-sprite offset to it. Rising
     * steps subtract 12 from posY and falls add 6 or 12, so a smaller posY is higher up.
     */
    public int posX;
    public int posY;
    /**
     * width places heroScreenX and the health bar; height is read only when a ledge climb finishes
     * in state 16, where it is subtracted from posY.
     */
    public int width;
    public int height;
    /**
     * Facing: 1 moves toward increasing x and selects offsetsRight with transform 0, while -1
     * moves toward decreasing x, selects offsetsLeft and the mirror transform. Every horizontal
     * step multiplies by it, so values other than 1 and -1 would scale movement.
     */
    public byte direction = 1;
    /**
     * Frame inside the current animation, added to animBase[animId] at the end of update. Several
     * transitions set it to -1 so that the first increment in the new state lands on frame 0.
     */
    public byte frame;
    /**
     * Aim level kept between 1 and 3 by the input code of states 11 and 31. Those states copy it
     * into frame, so it selects both the drawn aim sprite and which of the three launch positions
     * an arrow leaves from.
     */
    public byte weaponLevel = 1;
    /**
     * Counter whose meaning depends on the state: a delay between frame changes (0, 7, 12), a
     * countdown before the game state changes (5), a grounded check (6), or the phase of the roll
     * cycle (28, 29).
     */
    public int tick;
    /**
     * Row index into frameRects (four shorts per row) and into both offset tables (two bytes per
     * row). update recomputes it at the end of every tick, and draw overwrites it while drawing
     * overlays, so its value after draw is only valid until the next update.
     */
    public byte spriteIndex;
    /**
     * Horizontal pixels per tick. It is multiplied by direction in states 6, 23, 29 and 34; in
     * state 29 its own sign also decides the travel direction.
     */
    public byte speed;
    public byte flashCounter;
    /**
     * stepCount, maxSteps and moveDone track a rise for states 2, 23, 29, 34 and 38. Each rising
     * tick moves posY up 12 and counts a step. Once stepCount reaches maxSteps, moveDone is set,
     * and the next update turns the hero into falling or landing.
     */
    public int stepCount;
    public int maxSteps;
    public boolean moveDone;
    /**
     * Index into animBase choosing which animation's sprites frame counts through; values used
     * here range from 2 to 25.
     */
    public byte animId = 0;
    /**
     * Not set anywhere in this class. update consumes it once per tick after the state step,
     * taking 2 from level.health and clearing it, so several sets between two updates cost only 2.
     */
    public boolean hurtPending = false;
    /**
     * Set when the rope climb (state 38) starts. It stays true while frame steps from 1 through 3,
     * and is cleared when frame wraps back to 1, after which rising begins.
     */
    private boolean flipPending;
    private byte drawTick = 0;
    /**
     * When true, draw adds a red outline and fill beside the hero after the sprite.
     */
    public boolean showHealth = false;
    /**
     * 0 means no weapon; 1, 2 and 3 pair with arrowCount, powerArrowCount and fireballCount and
     * with the states 11, 31 and 32 respectively. Idle state 0 resets it to 0 on every update.
     */
    public byte weaponType = 0;
    /**
     * Transform argument of Graphics.drawRegion. update sets 0 when direction is 1 and 2
     * otherwise; states 28 and 29 then replace it from mirrorTable.
     */
    private byte mirror;
    /**
     * Read by draw only in state 28, where 24, 36 and 40 pull the sprite back by its width, its
     * height or both, and any other value draws it unshifted.
     */
    private byte pose;
    /**
     * Shot latch. In states 11 and 31 it is cleared at the start of each input pass and set only
     * on the tick an arrow leaves. In state 32 it stays set from the key press until update
     * releases the fireball.
     */
    public boolean attacked;
    /**
     * Progress of the four-step sequence in states 14 and 35, from 0 back to 0; it must be 0 when
     * either state is entered or the sequence starts midway.
     */
    private byte stage;
    /**
     * Not set in this class. When true, states 6, 28 and 30 stop their normal motion and drop 12
     * px per tick into state 5.
     */
    public boolean landed;
    /**
     * Current behaviour. handleInput may change it before update runs the matching case, so one
     * tick can both switch and execute a state.
     */
    public byte state = 0;
    /**
     * Slot in images whose sheet frameRects coordinates refer to; each state sets it together with
     * animId.
     */
    public byte imageIndex;
    /**
     * Shared by all instances and filled by loadImages; slots without a createImage call there
     * stay null.
     */
    public static Image[] images;
    /**
     * Fill width of the health bar in pixels, starting at 10.
     */
    public byte healthBarWidth = 10;
    /**
     * Indexed [row][tick % 8 >> 1] in state 28, with row 0 when direction is 1 and row 1
     * otherwise. For example, tick 5 facing direction 1 gives column 2 and pose 36, which draw
     * uses to shift the sprite up by its height.
     */
    private byte[][] poseTable = new byte[][]{{24, 20, 36, 40}, {20, 24, 40, 36}};
    /**
     * Uses the same indexing as poseTable in state 28 to give the drawRegion transform. State 29
     * reads row 0 directly by tick, which cycles 3, 2, 1, so only columns 1 to 3 are reached
     * there.
     */
    private byte[][] mirrorTable = new byte[][]{{0, 6, 3, 5}, {2, 7, 1, 4}};
    /**
     * x and y drawing offsets for each sprite, stored as the pair at spriteIndex*2 and
     * spriteIndex*2+1, used when direction is 1. offsetsLeft holds the pairs for any other
     * direction. Both tables are indexed by the same spriteIndex as frameRects, so adding a sprite
     * means adding one pair to each.
     */
    private byte[] offsetsRight = new byte[]{0, 0, 0, 1, -9, 11, -9, 12, -7, 13, -1, 12, -9, 11, -9, 11, -2, 12, 1, 0, -1, 0, -1, 0, 0, 18, 1, 27, 0, 0, 1, 0, 0, -4, 27, -3, 9, 1, 20, -10, 6, -6, 6, -8, 2, -5, 14, 10, 11, -1, 13, -10, 10, -4, 10, -4, 8, -4, 4, -7, 2, -27, 13, -27, 23, -52, -13, -27, -4, -2, 0, -11, 0, -1, 0, 8, -2, 3, -1, 11, -1, 39, -1, 8, -2, 5, -6, 4, -25, 19, -32, 16, -28, 17, -28, 17, -5, 0, 0, 0, 8, 21, -2, 19, -2, 2, -1, -11, -20, 4, -20, 2, 2, -10, -3, -3, -5, 18, -5, 18, 6, 8, 5, 9, 6, 8, -8, 5, -1, 5, 2, 5, -10, 0, -4, -10, -4, -1, -19, -3, -19, -3, 2, 12, 2, 12, -6, 14, 0, -1, -20, 6, 0, -9, 2, 20, -9, 13, -10, 13, 4, 22, 7, 11, -23, -10, -41, 0, -34, 0, 0, 1, 0, 0, 0, 0, 0, 0, -19, 0, -6, 0, -21, 0, -1, 0, -2, -4, -1, -4, -1, -7, 3, -5, 1, -2, -1, -5, -1, -2, 0, -2, 1, 27, -16, -1, -16, -1, -11, -3, -8, -6, -7, -4, 0, 0, 0, 0, -6, 1, -2, 3, 2, 4, -3, 3, -6, 1, -4, 3, 3, 4, -3, 4};
    private byte[] offsetsLeft = new byte[]{0, 0, 0, 1, -10, 11, -10, 9, -10, 10, -10, 11, -10, 10, -10, 10, -10, 11, 1, 0, -5, 0, -5, 0, -1, 18, 2, 27, -10, 0, -12, 0, -1, -4, -8, -3, -16, 1, -7, -10, -13, -6, -7, -8, -12, -5, -12, 10, -9, -1, 3, -10, 0, -4, 0, -4, -1, -4, 0, -7, 7, -27, -13, -27, 7, -52, 8, -27, -6, -2, -22, -11, -44, -1, -44, 8, -6, 3, -5, 11, -35, 39, -12, 8, -8, 5, -2, 4, -25, 19, -32, 16, -28, 17, -28, 17, -5, 0, 0, 0, 8, 21, -2, 19, -12, 2, -24, -11, -11, 4, -14, 2, -39, -10, -37, -1, -28, 19, -25, 19, 3, 11, -17, 12, 3, 11, -13, 8, -20, 8, -39, 8, -4, 1, -7, -9, -12, 0, -5, -5, -5, -5, -18, 14, -12, 14, 0, 14, -5, -1, -3, 6, -25, -9, -3, 20, -3, 13, -3, 13, -24, 22, 7, 11, -23, -10, -41, 0, -34, 0, 0, 1, 0, 0, 0, 0, 0, 0, -1, 1, -32, 1, -2, 1, -1, 0, -2, -4, -1, -4, -1, -7, 3, -5, 1, -2, -1, -5, -1, -2, 0, -2, 2, 27, -4, -1, -5, -1, -4, -3, -4, -6, -3, -4, 0, 0, 0, 0, -8, 1, -7, 3, -5, 4, -6, 3, -9, 1, -4, 3, -6, 4, -6, 4};
    /**
     * Source rectangles in the sheet images[imageIndex], four shorts per sprite in the order x, y,
     * width, height, exactly as passed to Graphics.drawRegion.
     */
    public short[] frameRects = new short[]{0, 0, 19, 53, 19, 1, 19, 52, 38, 11, 46, 42, 84, 11, 48, 42, 132, 10, 46, 43, 178, 12, 40, 41, 218, 10, 48, 43, 266, 11, 48, 42, 314, 12, 41, 41, 0, 2, 23, 42, 23, 7, 31, 37, 54, 0, 31, 44, 85, 10, 26, 34, 0, 5, 21, 26, 29, 4, 34, 27, 69, 4, 35, 27, 104, 1, 25, 31, 0, 36, 9, 30, 9, 36, 26, 30, 35, 36, 15, 29, 50, 36, 26, 28, 76, 36, 29, 14, 76, 50, 29, 20, 9, 66, 26, 5, 50, 64, 26, 13, 105, 50, 12, 20, 0, 0, 19, 62, 19, 0, 20, 62, 39, 20, 20, 42, 59, 18, 23, 44, 82, 18, 18, 44, 100, 19, 29, 43, 82, 18, 18, 44, 100, 19, 29, 43, 0, 9, 38, 60, 38, 0, 50, 69, 88, 10, 72, 59, 160, 19, 72, 50, 0, 3, 30, 50, 30, 0, 22, 8, 30, 9, 22, 8, 52, 8, 32, 45, 84, 5, 29, 48, 113, 4, 27, 49, 26, 7, 76, 56, 102, 0, 82, 63, 0, 63, 77, 61, 77, 63, 79, 61, 156, 67, 36, 33, 0, 35, 26, 28, 156, 100, 30, 24, 111, 3, 29, 41, 0, 14, 39, 50, 39, 0, 50, 64, 91, 16, 56, 48, 149, 14, 59, 50, 210, 0, 62, 64, 63, 53, 65, 61, 128, 74, 53, 40, 181, 74, 61, 40, 0, 117, 30, 50, 30, 118, 51, 49, 0, 117, 30, 50, 81, 114, 50, 53, 131, 114, 52, 53, 183, 114, 70, 53, 0, 10, 38, 58, 38, 0, 35, 68, 73, 9, 40, 59, 113, 19, 49, 49, 164, 19, 49, 49, 213, 22, 45, 46, 258, 22, 38, 46, 320, 14, 31, 38, 0, 23, 33, 58, 33, 30, 51, 51, 84, 15, 48, 66, 132, 44, 29, 37, 132, 0, 40, 44, 172, 0, 41, 44, 163, 46, 45, 35, 184, 47, 30, 28, 0, 0, 71, 87, 71, 7, 100, 80, 171, 1, 82, 86, 283, 2, 26, 56, 0, 0, 51, 31, 51, 0, 24, 56, 1, 31, 36, 25, 65, 0, 24, 58, 24, 0, 41, 49, 0, 0, 24, 59, 0, 4, 21, 54, 21, 0, 22, 58, 43, 10, 20, 48, 63, 15, 21, 43, 84, 0, 22, 59, 106, 2, 23, 57, 129, 0, 22, 59, 151, 3, 23, 56, 174, 3, 23, 56, 0, 11, 16, 26, 16, 5, 39, 32, 54, 5, 40, 32, 93, 3, 34, 34, 125, 0, 31, 37, 156, 2, 29, 35, 0, 0, 25, 52, 25, 0, 25, 52, 50, 13, 39, 39, 89, 3, 34, 49, 123, 4, 28, 48, 151, 3, 34, 49, 185, 13, 40, 39, 225, 3, 33, 49, 258, 4, 28, 48, 286, 4, 34, 48};
    /**
     * First sprite row of each animation, indexed by animId, with frame added on top. For example,
     * idle animId 24 starts at 107, so its frames 0 and 1 draw rows 107 and 108, and animId 25
     * frames 0 to 7 draw rows 109 to 116.
     */
    private byte[] animBase = new byte[]{0, 2, 9, 13, 26, 34, 38, 41, 44, 51, 52, 60, 63, 66, 69, 73, 74, 81, 82, 85, 86, 89, 92, 101, 107, 109};

    /**
     * Stores the canvas, position, size and facing; direction is narrowed to a byte, so callers
     * pass 1 or -1. Everything else starts at the field defaults: state 0, weaponType 0,
     * weaponLevel 1, frame 0.
     */
    public Hero(int x, int y, int width, int height, int direction, GameCanvas level) {
        this.level = level;
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
        this.direction = (byte)direction;
    }

    /**
     * Fills the shared images array once; the slot numbers are the imageIndex values update
     * chooses. If any createImage call throws, the message is printed and the slots after the
     * failing one stay null, so later draws of those sheets throw inside draw's own catch.
     */
    public static void loadImages() {
        try {
            Hero.images = new Image[15];
            Hero.images[0] = Image.createImage("/h_st_run.png");
            Hero.images[1] = Image.createImage("/h_jump.png");
            Hero.images[2] = Image.createImage("/h_bow_arrow.png");
            Hero.images[3] = Image.createImage("/h_eg_hang.png");
            Hero.images[5] = Image.createImage("/h_die.png");
            Hero.images[7] = Image.createImage("/h_seq1.png");
            Hero.images[11] = Image.createImage("/h_poleRoll.png");
            Hero.images[12] = Image.createImage("/h_hang.png");
            Hero.images[14] = Image.createImage("/h_fireball.png");
        }
        catch (Exception e) {
            System.out.println("Error in Hero Image Creation :" + e.toString());
        }
    }

    /**
     * Cycles weaponType 0, 1, 2, 3, 0, skipping kinds whose counter is not positive, and sets the
     * matching state with frame 1 (or frame 0 for the empty hand) and tick 0. For example, with no
     * arrows, 5 power arrows and no fireballs, a press from 0 goes to 2 and state 31, and the next
     * press goes back to 0 and state 0. From 2 it never goes back to 1 directly.
     */
    private void switchWeapon() {
        try {
            // When all three counters are empty, weaponType drops to 0 but state is left as it
            // was, so the caller's current state stays active.
            if (this.level.arrowCount <= 0 && this.level.powerArrowCount <= 0 && this.level.fireballCount <= 0) {
                this.weaponType = 0;
                return;
            }
            switch (this.weaponType) {
                case 0: {
                    // From the empty hand: arrows first, then power arrows. The guard above
                    // ensures that fireballs remain when both arrow counters are empty.
                    if (this.level.arrowCount <= 0) {
                        if (this.level.powerArrowCount <= 0) {
                            this.weaponType = 3;
                            this.state = 32;
                            this.frame = 1;
                            this.tick = 0;
                            return;
                        }
                        this.weaponType = 2;
                        this.state = 31;
                        this.frame = 1;
                        this.tick = 0;
                        return;
                    }
                    this.weaponType = 1;
                    this.state = 11;
                    this.frame = 1;
                    this.tick = 0;
                    return;
                }
                case 1: {
                    // From arrows the cycle skips to fireballs when power arrows are gone, and to
                    // the empty hand when both are gone, without rechecking arrowCount.
                    if (this.level.powerArrowCount <= 0) {
                        if (this.level.fireballCount > 0) {
                            this.weaponType = 3;
                            this.state = 32;
                            this.frame = 1;
                            this.tick = 0;
                            return;
                        }
                        this.weaponType = 0;
                        this.state = 0;
                        this.frame = 0;
                        this.tick = 0;
                        return;
                    }
                    this.weaponType = 2;
                    this.state = 31;
                    this.frame = 1;
                    this.tick = 0;
                    return;
                }
                case 2: {
                    if (this.level.fireballCount <= 0) {
                        this.weaponType = 0;
                        this.state = 0;
                        this.frame = 0;
                        this.tick = 0;
                        return;
                    }
                    this.weaponType = 3;
                    this.state = 32;
                    this.frame = 1;
                    this.tick = 0;
                    return;
                }
                case 3: {
                    // From fireballs the cycle always returns to the empty hand, whatever the
                    // other counters hold.
                    this.weaponType = 0;
                    this.state = 0;
                    this.frame = 0;
                    this.tick = 0;
                    return;
                }
            }
        }
        catch (Exception e) {
            System.out.println("err in setWeapon>>" + e);
        }
    }

    /**
     * Returns the hero to the resting state of the current weapon: 0, 11, 31 or 32. Only the
     * fireball case resets frame, tick and pose itself; the other callers set frame right after
     * the call, 0 for the empty hand and 1 otherwise.
     */
    private void applyWeaponAction() {
        try {
            switch (this.weaponType) {
                case 0: {
                    this.state = 0;
                    return;
                }
                case 1: {
                    this.state = 11;
                    return;
                }
                case 2: {
                    this.state = 31;
                    return;
                }
                case 3: {
                    this.state = 32;
                    this.frame = 1;
                    this.tick = 0;
                    this.pose = 14;
                    return;
                }
            }
        }
        catch (Exception e) {
            System.out.println("err in setWeaponAction>>" + e);
        }
    }

    /**
     * Called first by update on each tick; it reads the key masks through GameCanvas and only
     * changes state and the movement fields, leaving animation to update. Inside the switch, break
     * and return have the same effect because nothing follows it in the try block. States without
     * a case here (for example 4, 5, 7, 12, 14) ignore input until update moves them on.
     */
    private void handleInput() {
        try {
            switch (this.state) {
                case 0: {
                    // These checks form one chain: isKeyPressed on mask 4 or 64 only turns the
                    // hero, isKeyDown starts walking (state 1), and mask 16 enters state 8. The
                    // independent checks below can still replace that result in the same pass.
                    if (GameCanvas.isKeyPressed(4)) {
                        this.direction = 1;
                    } else if (GameCanvas.isKeyPressed(64)) {
                        this.direction = -1;
                    } else if (GameCanvas.isKeyDown(4)) {
                        this.state = 1;
                        this.direction = 1;
                    } else if (GameCanvas.isKeyDown(64)) {
                        this.state = 1;
                        this.direction = -1;
                    } else if (GameCanvas.isKeyPressed(16)) {
                        this.state = 8;
                    }
                    // A mask 1 press starts the standing rise (state 2). It begins at frame -1
                    // with room for 2 steps of 12 px, and holding mask 1 in state 2 can stretch it
                    // to 4 steps.
                    if (GameCanvas.isKeyPressed(1)) {
                        this.state = 2;
                        this.frame = -1;
                        this.maxSteps = 2;
                        this.stepCount = 0;
                        this.speed = 12;
                        this.moveDone = false;
                        break;
                    }
                    // Mask 2 starts the forward rise (state 34, 3 steps, speed 12) only when the
                    // hero already has direction 1; otherwise the press only turns him. Mask 128
                    // below mirrors this for direction -1.
                    if (GameCanvas.isKeyPressed(2)) {
                        if (this.direction == 1) {
                            this.state = 34;
                            this.frame = -1;
                            this.maxSteps = 3;
                            this.stepCount = 0;
                            this.moveDone = false;
                            this.direction = (byte)(GameCanvas.isKeyPressed(2) ? 1 : -1);
                            this.speed = 12;
                            break;
                        }
                        this.direction = 1;
                        break;
                    }
                    if (GameCanvas.isKeyPressed(128)) {
                        if (this.direction == -1) {
                            this.state = 34;
                            this.frame = -1;
                            this.maxSteps = 3;
                            this.stepCount = 0;
                            this.moveDone = false;
                            this.direction = (byte)(GameCanvas.isKeyPressed(2) ? 1 : -1);
                            this.speed = 12;
                            break;
                        }
                        this.direction = -1;
                        break;
                    }
                    // The action on mask 256 is skipped entirely while GameCanvas.attackBlocked is
                    // set. Otherwise state 26 runs a one-shot animation from frame -1 with sound
                    // 2.
                    if (GameCanvas.isKeyPressed(256)) {
                        if (GameCanvas.attackBlocked) break;
                        this.state = 26;
                        this.level.playSound(2);
                        this.frame = -1;
                        this.tick = 0;
                        break;
                    }
                    if (GameCanvas.isKeyPressed(2048)) {
                        this.switchWeapon();
                        break;
                    }
                    return;
                }
                case 1: {
                    // When mask 4 or 64 reports released, the hero drops back to the weapon's
                    // resting state. The isKeyDown checks that follow still win when the other
                    // direction is down, so releasing one mask while holding the other keeps
                    // walking.
                    if (GameCanvas.isKeyReleased(4) || GameCanvas.isKeyReleased(64)) {
                        if (this.weaponType == 0) {
                            this.applyWeaponAction();
                            this.frame = 0;
                        } else {
                            this.applyWeaponAction();
                            this.frame = 1;
                        }
                        this.tick = 0;
                    }
                    if (GameCanvas.isKeyDown(4)) {
                        this.state = 1;
                        this.direction = 1;
                    } else if (GameCanvas.isKeyDown(64)) {
                        this.state = 1;
                        this.direction = -1;
                    } else if (GameCanvas.isKeyPressed(16)) {
                        this.state = 8;
                    } else if (GameCanvas.isKeyPressed(256)) {
                        this.state = (byte)GameCanvas.random(26, 26);
                        this.level.playSound(2);
                        this.frame = -1;
                    }
                    // Mask 1 while walking turns the walk into the forward rise (state 34) rather
                    // than the standing rise, so horizontal speed 12 carries on through the jump.
                    if (GameCanvas.isKeyPressed(1)) {
                        this.state = 34;
                        this.frame = -1;
                        this.maxSteps = 3;
                        this.stepCount = 0;
                        this.moveDone = false;
                        this.speed = 12;
                        break;
                    }
                    return;
                }
                case 2: {
                    // Each tick that mask 1 is still down during the rise adds one step, up to 4,
                    // so the rise is 24 px for a tap and at most 48 px. This runs before update's
                    // step check on the same tick.
                    if (GameCanvas.isKeyDown(1) && this.maxSteps < 4) {
                        ++this.maxSteps;
                        break;
                    }
                    return;
                }
                case 3: {
                    // While hanging (state 3), mask 1 climbs. When GameCanvas.canGrabLedge is set,
                    // the hero snaps to the ledge coordinates and starts the climb state 16;
                    // otherwise state 4 starts from frame 0.
                    if (GameCanvas.isKeyPressed(1)) {
                        if (GameCanvas.canGrabLedge) {
                            this.state = 16;
                            this.posX = this.level.ledgeX;
                            this.posY = this.level.ledgeY;
                        } else {
                            this.state = 4;
                            this.frame = 0;
                        }
                    } else if (GameCanvas.isKeyPressed(16) || this.level.hangCounter == 16) {
                        this.state = 6;
                        this.posY += 6;
                    } else if (this.direction > 0 && GameCanvas.isKeyPressed(64)) {
                        this.state = 34;
                        this.direction = -1;
                        this.frame = -1;
                        this.maxSteps = 4;
                        this.stepCount = 0;
                        this.speed = 6;
                        this.moveDone = false;
                    } else if (this.direction < 0 && GameCanvas.isKeyPressed(4)) {
                        this.state = 34;
                        this.direction = 1;
                        this.frame = -1;
                        this.maxSteps = 4;
                        this.stepCount = 0;
                        this.speed = 6;
                        this.moveDone = false;
                    }
                    System.out.println("=================================" + this.spriteIndex);
                    break;
                }
                case 6: {
                    // speed is cleared on every input pass while falling, so the fall drifts
                    // sideways only on ticks where a direction mask is down, at 6 px per tick.
                    // Whatever speed a jump started with no longer applies.
                    this.speed = 0;
                    if (GameCanvas.isKeyDown(4) || GameCanvas.isKeyDown(2)) {
                        // A ledge in reach while steering grabs it at once: the hero snaps to
                        // level.ledgeX/ledgeY and enters hanging state 3 with frame -1.
                        if (GameCanvas.canGrabLedge) {
                            this.state = 3;
                            this.posX = this.level.ledgeX;
                            this.posY = this.level.ledgeY;
                            this.frame = -1;
                        }
                        this.direction = 1;
                        this.speed = 6;
                        break;
                    }
                    if (!(GameCanvas.isKeyDown(64) || GameCanvas.isKeyDown(128))) return;
                    if (GameCanvas.canGrabLedge) {
                        this.state = 3;
                        this.posX = this.level.ledgeX;
                        this.posY = this.level.ledgeY;
                        this.frame = -1;
                    }
                    this.direction = -1;
                    this.speed = 6;
                    break;
                }
                case 8: {
                    // Leaves state 8 when mask 16 reports released or mask 1 is pressed, returning
                    // to the weapon's resting state.
                    if (!(GameCanvas.isKeyReleased(16) || GameCanvas.isKeyPressed(1))) return;
                    if (this.weaponType == 0) {
                        this.applyWeaponAction();
                        this.frame = 0;
                    } else {
                        this.applyWeaponAction();
                        this.frame = 1;
                    }
                    this.tick = 0;
                    break;
                }
                case 9: {
                    // State 9 accepts only mask 1, which starts the same standing rise as from
                    // idle.
                    if (GameCanvas.isKeyPressed(1)) {
                        this.state = 2;
                        this.frame = -1;
                        this.maxSteps = 2;
                        this.stepCount = 0;
                        this.speed = 12;
                        this.moveDone = false;
                        break;
                    }
                    return;
                }
                case 10: {
                    // Moving in state 10 stops on release of mask 4 and goes back to aiming state
                    // 11 at frame 1. Mask 1 starts the aiming rise, state 23, which moves
                    // horizontally while rising.
                    if (GameCanvas.isKeyReleased(4)) {
                        this.state = 11;
                        this.frame = 1;
                        this.tick = 0;
                    } else if (GameCanvas.isKeyDown(4)) {
                        this.state = 10;
                        this.direction = 1;
                    }
                    if (GameCanvas.isKeyPressed(1)) {
                        this.state = 23;
                        this.frame = -1;
                        this.maxSteps = 2;
                        this.stepCount = 0;
                        this.speed = 12;
                        this.moveDone = false;
                        break;
                    }
                    return;
                }
                case 11: {
                    // attacked is cleared on every pass, so only one arrow can leave per pass, and
                    // the flag read by draw is true only on the tick a shot happens.
                    this.attacked = false;
                    // Weapon switching is disabled in this state when GameCanvas.levelType is 11.
                    // Masks 1 and 16 raise or lower the aim between 1 and 3 instead of moving the
                    // hero.
                    if (GameCanvas.levelType != 11 && GameCanvas.isKeyPressed(2048)) {
                        this.switchWeapon();
                    } else if (GameCanvas.isKeyPressed(1)) {
                        if (this.weaponLevel < 3) {
                            ++this.weaponLevel;
                        }
                    } else if (GameCanvas.isKeyPressed(16)) {
                        if (this.weaponLevel > 1) {
                            --this.weaponLevel;
                        }
                    } else if (!this.attacked && GameCanvas.isKeyPressed(256)) {
                        // With attackBlocked set, the shot turns into state 7, a short animation
                        // that returns to the weapon's resting state after about six updates, and
                        // no ammunition is used.
                        if (GameCanvas.attackBlocked) {
                            this.state = 7;
                            this.frame = 0;
                            this.tick = 0;
                        } else {
                            // The counter drops before the arrow element is added. The spawn point
                            // depends on the aim frame and facing; for example, frame 1 facing 1
                            // starts it 39 px right of posX and 12 px below posY.
                            --this.level.arrowCount;
                            this.attacked = true;
                            // the aim frame picks the launch angle; velocity is fixed-point (>> 9)
                            switch (this.frame) {
                                case 1: {
                                    this.level.addElement(new GameElement(this.posX + (this.direction > 0 ? 39 : -12), this.posY + 12, 3, 3, (24 * GameCanvas.cos(0) >> 9) * this.direction, -(24 * GameCanvas.sin(0) >> 9), false, 0, 0, 0, this.level));
                                    break;
                                }
                                case 2: {
                                    this.level.addElement(new GameElement(this.posX + (this.direction > 0 ? 36 : -9), this.posY - 1, 3, 3, (24 * GameCanvas.cos(25) >> 9) * this.direction, -(24 * GameCanvas.sin(25) >> 9), false, 0, 0, 0, this.level));
                                    break;
                                }
                                case 3: {
                                    this.level.addElement(new GameElement(this.posX + (this.direction > 0 ? 24 : 3), this.posY - 10, 3, 3, (24 * GameCanvas.cos(60) >> 9) * this.direction, -(24 * GameCanvas.sin(60) >> 9), false, 0, 0, 0, this.level));
                                    break;
                                }
                            }
                            this.level.playSound(3);
                        }
                    }
                    // When GameCanvas.levelType is 11, mask 4 moves the aiming hero into state 10
                    // and mask 8 into state 15, and only mask 2 starts the aiming rise. On other
                    // level types, masks 4 and 64 turn the hero or start walking, as in idle.
                    if (GameCanvas.levelType == 11 && (GameCanvas.isKeyPressed(4) || GameCanvas.isKeyDown(4))) {
                        this.state = 10;
                        this.direction = 1;
                        break;
                    }
                    if (GameCanvas.levelType != 11) {
                        if (GameCanvas.isKeyPressed(4)) {
                            if (this.direction == 1) {
                                this.state = 1;
                                this.direction = 1;
                                break;
                            }
                            this.direction = 1;
                            break;
                        }
                        if (GameCanvas.isKeyPressed(64)) {
                            if (this.direction == -1) {
                                this.state = 1;
                                this.direction = -1;
                                break;
                            }
                            this.direction = -1;
                            break;
                        }
                        return;
                    }
                    if (GameCanvas.isKeyPressed(8)) {
                        this.state = 15;
                        break;
                    }
                    if (GameCanvas.isKeyPressed(2)) {
                        this.state = 23;
                        this.frame = -1;
                        this.maxSteps = 2;
                        this.stepCount = 0;
                        this.speed = 12;
                        this.moveDone = false;
                        break;
                    }
                    return;
                }
                case 15: {
                    // Leaves state 15 for aiming state 11 at frame 1 when mask 8 reports released
                    // or mask 2 is pressed.
                    if (!(GameCanvas.isKeyReleased(8) || GameCanvas.isKeyPressed(2))) return;
                    this.state = 11;
                    this.frame = 1;
                    this.tick = 0;
                    break;
                }
                case 28: {
                    // Starts the roll state 29 with 4 rising steps. The sign of speed is chosen so
                    // that update's speed*direction moves toward the pressed side: mask 4 facing 1
                    // gives 8*1 = 8, and mask 4 facing -1 gives -8*-1 = 8, both toward increasing
                    // x.
                    if (GameCanvas.isKeyPressed(4)) {
                        if (this.direction == 1) {
                            this.speed = 8;
                            this.state = 29;
                            this.frame = -1;
                            this.maxSteps = 4;
                            this.stepCount = 0;
                            this.moveDone = false;
                            this.tick = 0;
                            this.pose = 0;
                            break;
                        }
                        this.speed = -8;
                        this.state = 29;
                        this.frame = -1;
                        this.maxSteps = 4;
                        this.stepCount = 0;
                        this.moveDone = false;
                        this.tick = 0;
                        this.pose = 0;
                        break;
                    }
                    if (GameCanvas.isKeyPressed(64)) {
                        if (this.direction == 1) {
                            this.speed = -8;
                            this.state = 29;
                            this.frame = -1;
                            this.maxSteps = 4;
                            this.stepCount = 0;
                            this.moveDone = false;
                            this.tick = 0;
                            this.pose = 0;
                            break;
                        }
                        this.speed = 8;
                        this.state = 29;
                        this.frame = -1;
                        this.maxSteps = 4;
                        this.stepCount = 0;
                        this.moveDone = false;
                        this.tick = 0;
                        this.pose = 0;
                        break;
                    }
                    return;
                }
                case 30: {
                    // Leaving state 30 on mask 1, 4 or 64 keeps the facing when frame is 1 and
                    // reverses it otherwise, then jumps the hero 48 px that way. It starts the
                    // standing rise at frame 0, so the rise begins on the very next update with no
                    // delay tick.
                    if (GameCanvas.isKeyPressed(1) || GameCanvas.isKeyPressed(4) || GameCanvas.isKeyPressed(64)) {
                        this.direction = (byte)(this.frame == 1 ? this.direction : -this.direction);
                        this.speed = 5;
                        if (this.direction == 1) {
                            this.posX += 48;
                        } else {
                            this.posX -= 48;
                        }
                        this.state = 2;
                        this.frame = 0;
                        this.maxSteps = 2;
                        this.stepCount = 0;
                        this.moveDone = false;
                        break;
                    }
                    // Mask 16 drops out of state 30 into falling, 6 px lower, with no sideways
                    // speed.
                    if (GameCanvas.isKeyPressed(16)) {
                        this.state = 6;
                        this.frame = 0;
                        this.speed = 0;
                        this.posY += 6;
                        break;
                    }
                    return;
                }
                case 31: {
                    // Works like state 11, except that a mask 256 press first tries tryHitEnemy.
                    // When an enemy is caught, the hero enters state 35 and powerArrowCount is
                    // kept; only an arrow that is actually fired uses one.
                    this.attacked = false;
                    if (GameCanvas.isKeyPressed(2048)) {
                        this.switchWeapon();
                    } else if (GameCanvas.isKeyPressed(1)) {
                        if (this.weaponLevel < 3) {
                            ++this.weaponLevel;
                        }
                    } else if (GameCanvas.isKeyPressed(16)) {
                        if (this.weaponLevel > 1) {
                            --this.weaponLevel;
                        }
                    } else if (!this.attacked && GameCanvas.isKeyPressed(256)) {
                        if (GameCanvas.attackBlocked) {
                            this.state = 7;
                            this.frame = 0;
                            this.tick = 0;
                        } else if (this.tryHitEnemy()) {
                            this.state = 35;
                            this.frame = -1;
                        } else {
                            this.attacked = true;
                            --this.level.powerArrowCount;
                            switch (this.frame) {
                                case 1: {
                                    this.level.addElement(new GameElement(this.posX + (this.direction > 0 ? 39 : -12), this.posY + 12, 3, 3, (24 * GameCanvas.cos(0) >> 9) * this.direction, -(24 * GameCanvas.sin(0) >> 9), false, 0, 0, 0, this.level));
                                    break;
                                }
                                case 2: {
                                    this.level.addElement(new GameElement(this.posX + (this.direction > 0 ? 36 : -9), this.posY - 1, 3, 3, (24 * GameCanvas.cos(25) >> 9) * this.direction, -(24 * GameCanvas.sin(25) >> 9), false, 0, 0, 0, this.level));
                                    break;
                                }
                                case 3: {
                                    this.level.addElement(new GameElement(this.posX + (this.direction > 0 ? 24 : 3), this.posY - 10, 3, 3, (24 * GameCanvas.cos(60) >> 9) * this.direction, -(24 * GameCanvas.sin(60) >> 9), false, 0, 0, 0, this.level));
                                    break;
                                }
                            }
                            this.level.playSound(3);
                        }
                    }
                    if (GameCanvas.levelType == 11 && (GameCanvas.isKeyPressed(4) || GameCanvas.isKeyDown(4))) {
                        this.state = 10;
                        this.direction = 1;
                        break;
                    }
                    if (GameCanvas.levelType != 11) {
                        if (GameCanvas.isKeyPressed(4)) {
                            if (this.direction == 1) {
                                this.state = 1;
                                this.direction = 1;
                                break;
                            }
                            this.direction = 1;
                            break;
                        }
                        if (GameCanvas.isKeyPressed(64)) {
                            if (this.direction == -1) {
                                this.state = 1;
                                this.direction = -1;
                                break;
                            }
                            this.direction = -1;
                            break;
                        }
                        return;
                    }
                    if (GameCanvas.isKeyPressed(8)) {
                        this.state = 15;
                        break;
                    }
                    if (GameCanvas.isKeyPressed(2)) {
                        this.state = 23;
                        this.frame = -1;
                        this.maxSteps = 2;
                        this.stepCount = 0;
                        this.speed = 12;
                        this.moveDone = false;
                        break;
                    }
                    return;
                }
                case 32: {
                    if (GameCanvas.isKeyPressed(2048)) {
                        this.switchWeapon();
                    } else if (!(GameCanvas.isKeyPressed(1) || GameCanvas.isKeyPressed(16) || this.attacked || !GameCanvas.isKeyPressed(256))) {
                        if (GameCanvas.attackBlocked) {
                            this.state = 7;
                            this.frame = 0;
                            this.tick = 0;
                        } else {
                            this.attacked = true;
                            --this.level.fireballCount;
                            this.level.playSound(3);
                        }
                    }
                    if (GameCanvas.levelType == 11 && (GameCanvas.isKeyPressed(4) || GameCanvas.isKeyDown(4))) {
                        this.state = 10;
                        this.direction = 1;
                        break;
                    }
                    if (GameCanvas.levelType != 11) {
                        if (GameCanvas.isKeyPressed(4)) {
                            if (this.direction == 1) {
                                this.state = 1;
                                this.direction = 1;
                                break;
                            }
                            this.direction = 1;
                            break;
                        }
                        if (GameCanvas.isKeyPressed(64)) {
                            if (this.direction == -1) {
                                this.state = 1;
                                this.direction = -1;
                                break;
                            }
                            this.direction = -1;
                            break;
                        }
                        return;
                    }
                    if (GameCanvas.isKeyPressed(8)) {
                        this.state = 15;
                        break;
                    }
                    if (GameCanvas.isKeyPressed(2)) {
                        this.state = 23;
                        this.frame = -1;
                        this.maxSteps = 2;
                        this.stepCount = 0;
                        this.speed = 12;
                        this.moveDone = false;
                        break;
                    }
                    return;
                }
                case 34: {
                    // Like state 2, each tick that mask 1 is down adds one step to the forward
                    // rise, up to 4.
                    if (GameCanvas.isKeyDown(1) && this.maxSteps < 4) {
                        ++this.maxSteps;
                        break;
                    }
                    return;
                }
                case 36: {
                    // On the rope (state 36), mask 1 starts the climb state 38 at frame 1 with 4
                    // steps, and mask 16 drops 24 px into state 39. Masks 4 and 64 are checked
                    // afterwards and override either with rope movement (state 37).
                    if (GameCanvas.isKeyPressed(1)) {
                        this.state = 38;
                        this.maxSteps = 4;
                        this.stepCount = 0;
                        this.moveDone = false;
                        this.frame = 1;
                        this.flipPending = true;
                    } else if (GameCanvas.isKeyPressed(16)) {
                        this.state = 39;
                        this.posY += 24;
                    }
                    if (GameCanvas.isKeyPressed(4)) {
                        this.state = 37;
                        this.direction = 1;
                        break;
                    }
                    if (GameCanvas.isKeyPressed(64)) {
                        this.state = 37;
                        this.direction = -1;
                        break;
                    }
                    return;
                }
                case 37: {
                    // Moving along the rope continues while mask 4 or 64 is down. A release
                    // returns to state 36 at frame 1 unless the other mask is still down.
                    if (GameCanvas.isKeyReleased(4) || GameCanvas.isKeyReleased(64)) {
                        this.state = 36;
                        this.frame = 1;
                    }
                    if (GameCanvas.isKeyDown(4)) {
                        this.state = 37;
                        this.direction = 1;
                        break;
                    }
                    if (GameCanvas.isKeyDown(64)) {
                        this.state = 37;
                        this.direction = -1;
                        break;
                    }
                    return;
                }
            }
        }
        catch (Exception e) {
            System.out.println("err in updateHero>>" + e);
        }
    }

    /**
     * One game tick: input first, then facing, then the state step, then spriteIndex and any
     * pending damage. draw reads spriteIndex, so it must run after update for the frame it shows.
     * Any exception is printed with the state and swallowed, leaving fields as far as they were
     * updated.
     */
    public final void update() {
        try {
            this.handleInput();
            // The canvas screen x for the hero depends on facing only. With a 240 px screen and
            // width 20 it is 100 when direction is 1 and 120 otherwise, so the hero sits just left
            // or just right of the centre line.
            if (this.direction == 1) {
                this.mirror = 0;
                this.level.heroScreenX = (GameCanvas.screenWidth >> 1) - this.width;
            } else {
                this.mirror = 2;
                this.level.heroScreenX = GameCanvas.screenWidth >> 1;
            }
            switch (this.state) {
                case 0: {
                    // While idle, any weapon is dropped and the hang counter is reset. frame
                    // alternates 0 and 1, changing once every 4 updates when tick passes 3.
                    this.speed = 0;
                    this.weaponType = 0;
                    this.animId = 24;
                    this.level.hangCounter = 0;
                    ++this.tick;
                    if (this.tick > 3) {
                        ++this.frame;
                        this.tick = 0;
                    }
                    this.imageIndex = 0;
                    if (this.frame > 1) {
                        this.frame = 0;
                    }
                    // Losing the ground in idle or walking switches directly to falling state 6
                    // with the falling sprite at frame 2.
                    if (GameCanvas.onGround) break;
                    this.imageIndex = 1;
                    this.frame = 2;
                    this.state = 6;
                    this.animId = 2;
                    break;
                }
                case 1: {
                    // Walking moves 8 px per tick along direction and loops frames 0 to 7.
                    this.animId = 25;
                    ++this.frame;
                    this.imageIndex = 0;
                    if (this.frame > 7) {
                        this.frame = 0;
                    }
                    this.posX += 8 * this.direction;
                    if (GameCanvas.onGround) break;
                    this.imageIndex = 1;
                    this.frame = 2;
                    this.state = 6;
                    this.animId = 2;
                    break;
                }
                case 2: {
                    // Standing rise, traced for a start at frame -1 with maxSteps 2: the first
                    // update raises frame to 0 without moving, the next two raise frame to 1 and
                    // move 12 px up each, and the second of them sets moveDone. The following
                    // update switches to falling 6 px lower whether or not the ground was reached.
                    this.animId = 2;
                    this.imageIndex = 1;
                    if (this.moveDone && !GameCanvas.onGround) {
                        this.frame = 2;
                        this.state = 6;
                        this.posY += 6;
                        break;
                    }
                    if (this.moveDone && GameCanvas.onGround) {
                        this.frame = 2;
                        this.state = 6;
                        this.posY += 6;
                        break;
                    }
                    if (this.stepCount < this.maxSteps) {
                        if (this.frame < 1) {
                            ++this.frame;
                        }
                        if (this.frame != 0) {
                            this.posY -= 12;
                            ++this.stepCount;
                        }
                        if (this.stepCount < this.maxSteps) break;
                        this.moveDone = true;
                    }
                    break;
                }
                case 3: {
                    // Hanging keeps the pose and only counts, and handleInput uses that count to
                    // let go at 16.
                    this.animId = 4;
                    this.imageIndex = 3;
                    ++this.level.hangCounter;
                    break;
                }
                case 4: {
                    // Climb from hanging: after frame reaches 5 (five updates from frame 0), the
                    // hero is lifted 48 px and handed to state 6, which settles him if ground is
                    // found.
                    this.animId = 4;
                    this.imageIndex = 3;
                    this.level.hangCounter = 0;
                    ++this.frame;
                    if (this.frame != 5) break;
                    this.state = 6;
                    this.posY -= 48;
                    break;
                }
                case 5: {
                    // tick rises to 15 and then holds there. A GameElement is added at posX - 10
                    // on every update in this state, and once tick has reached 15 the canvas
                    // switches to game state 9 with deathTimer 0 and deathDelay 48.
                    this.imageIndex = 5;
                    this.animId = 6;
                    if (this.tick < 15) {
                        ++this.tick;
                    }
                    this.level.addElement(new GameElement(this.posX - 10, this.posY, 0, 0, 0, 0, false, 7, 0, 0, this.level));
                    this.frame = 0;
                    if (this.tick < 15) break;
                    this.frame = 0;
                    this.level.gameState = 9;
                    this.level.deathTimer = 0;
                    this.level.deathDelay = 48;
                    break;
                }
                case 6: {
                    // When landed is set, the fall becomes a 12 px-per-tick drop into state 5,
                    // which happens on reaching the ground, or at once while still airborne when
                    // levelType is 2.
                    this.level.hangCounter = 0;
                    if (this.landed) {
                        this.imageIndex = 5;
                        this.animId = 6;
                        this.frame = 0;
                        this.posY += 12;
                        if (GameCanvas.onGround) {
                            this.state = 5;
                            System.out.println("is not here to come");
                        }
                        if (GameCanvas.onGround || GameCanvas.levelType != 2) break;
                        this.state = 5;
                        System.out.println("is here to come");
                        break;
                    }
                    this.animId = 2;
                    // Settling after a fall: tick was zeroed on every airborne tick, so the first
                    // grounded tick makes it 1. If frame is already 2 the hero settles at once;
                    // otherwise this tick only forces frame 2 and the next one settles. Settling
                    // goes through applyWeaponAction, so an armed hero lands in his aiming state.
                    if (GameCanvas.onGround) {
                        ++this.tick;
                        if (this.frame != 2 || this.tick < 1) {
                            this.imageIndex = 1;
                            this.animId = 2;
                            this.frame = 2;
                            break;
                        }
                        this.moveDone = false;
                        this.speed = 0;
                        this.frame = 0;
                        this.imageIndex = 0;
                        this.state = 0;
                        this.animId = 24;
                        if (this.weaponType == 0) {
                            this.applyWeaponAction();
                            this.frame = 0;
                            this.animId = 24;
                            this.imageIndex = 0;
                        } else {
                            this.applyWeaponAction();
                            this.frame = 1;
                            this.animId = 3;
                            this.imageIndex = 2;
                        }
                        this.tick = 0;
                        break;
                    }
                    // Airborne: drifts by speed*direction (0 or 6 from handleInput) and drops 12
                    // px per tick, with frame climbing to 2 and staying there.
                    this.posX += this.speed * this.direction;
                    this.tick = 0;
                    this.animId = 2;
                    this.imageIndex = 1;
                    if (this.frame < 2) {
                        ++this.frame;
                    } else {
                        this.frame = 2;
                    }
                    this.posY += 12;
                    break;
                }
                case 7: {
                    // frame advances every second update, and after frame passes 2 the hero
                    // returns to the weapon's resting state; from frame 0 this takes six updates.
                    this.imageIndex = 5;
                    this.animId = 7;
                    if (this.tick < 1) {
                        ++this.tick;
                    } else {
                        ++this.frame;
                        this.tick = 0;
                    }
                    if (this.frame <= 2) break;
                    this.frame = 2;
                    this.state = 0;
                    if (this.weaponType == 0) {
                        this.applyWeaponAction();
                        this.frame = 0;
                    } else {
                        this.applyWeaponAction();
                        this.frame = 1;
                        this.animId = 3;
                        this.imageIndex = 2;
                    }
                    this.tick = 0;
                    break;
                }
                case 8: {
                    // State 8 only shows a fixed frame; handleInput is what leaves it.
                    this.imageIndex = 0;
                    this.animId = 15;
                    this.frame = 0;
                    break;
                }
                case 9: {
                    // Each tick moves 6 px along direction and 3 px down; losing the ground
                    // switches to falling.
                    this.animId = 9;
                    this.imageIndex = 1;
                    this.frame = 0;
                    this.posX += 6 * this.direction;
                    this.posY += 3;
                    if (GameCanvas.onGround) break;
                    this.imageIndex = 1;
                    this.frame = 2;
                    this.state = 6;
                    this.animId = 2;
                    break;
                }
                case 10: {
                    // Moves 8 px per tick and loops frames 0 to 3. On levelType 11 without ground,
                    // it switches to state 23 with moveDone already set, so that state only falls.
                    this.animId = 8;
                    ++this.frame;
                    this.imageIndex = 6;
                    if (this.frame > 3) {
                        this.frame = 0;
                    }
                    this.posX += 8 * this.direction;
                    if (GameCanvas.levelType != 11 || GameCanvas.onGround) break;
                    this.state = 23;
                    this.speed = 12;
                    this.moveDone = true;
                    break;
                }
                case 11: {
                    // The aim frame comes straight from weaponLevel. Without ground the hero
                    // falls, through state 6 normally or state 23 on levelType 11. Outside
                    // levelType 11, an empty arrowCount puts the weapon away.
                    this.animId = 3;
                    this.imageIndex = 2;
                    this.frame = this.weaponLevel;
                    if (GameCanvas.levelType != 11 && !GameCanvas.onGround) {
                        this.imageIndex = 1;
                        this.frame = 2;
                        this.state = 6;
                        this.animId = 2;
                    } else if (GameCanvas.levelType == 11 && !GameCanvas.onGround) {
                        this.state = 23;
                        this.speed = 12;
                        this.moveDone = true;
                    }
                    if (GameCanvas.levelType == 11 || this.level.arrowCount > 0) break;
                    this.state = 0;
                    this.weaponType = 0;
                    break;
                }
                case 12: {
                    // tick counts up to 8, then flashCounter rises and tick resets, so one step
                    // takes 9 updates. After seven steps (about 63 updates from zero) the canvas
                    // switches to game state 9 with the same death timing as state 5.
                    this.animId = 8;
                    this.frame = 0;
                    this.imageIndex = 6;
                    if (this.tick < 8) {
                        ++this.tick;
                    } else {
                        ++this.flashCounter;
                        this.tick = 0;
                    }
                    if (this.flashCounter <= 6) break;
                    this.flashCounter = 6;
                    this.level.gameState = 9;
                    this.level.deathTimer = 0;
                    this.level.deathDelay = 48;
                    break;
                }
                case 14: {
                    // Trace from frame -1 with stage 0: frame counts 0, 1, 2, 3 and at 3 resets to
                    // 0 (stage 1). The next two updates jump to frame 0 then 3 (stages 2 and 3).
                    // Frames 4 to 7 follow, and at 7 it sets frame 3 (stage 4). One more update
                    // returns to idle and halves comboMultiplier. stage must be 0 on entry.
                    this.imageIndex = 9;
                    this.animId = 16;
                    ++this.frame;
                    if (this.frame > 2 && this.stage == 0) {
                        this.frame = 0;
                        this.stage = 1;
                        break;
                    }
                    if (this.stage == 1) {
                        this.frame = 0;
                        this.stage = 2;
                        break;
                    }
                    if (this.stage == 2) {
                        this.frame = 3;
                        this.stage = 3;
                        break;
                    }
                    if (this.frame > 6 && this.stage > 2) {
                        this.frame = 3;
                        this.stage = 4;
                        break;
                    }
                    if (this.stage != 4) break;
                    this.state = 0;
                    this.imageIndex = 0;
                    this.animId = 24;
                    this.frame = 0;
                    this.stage = 0;
                    this.level.comboMultiplier >>= 1;
                    break;
                }
                case 15: {
                    // State 15 only shows a fixed frame on the state 10 sheet until handleInput
                    // leaves it.
                    this.animId = 8;
                    this.frame = 1;
                    this.imageIndex = 6;
                    break;
                }
                case 16: {
                    // Climb over the ledge: frame advances once per update. When it passes 4, the
                    // hero takes the weapon's resting pose and is moved up by his own height and
                    // 24 px along direction.
                    this.animId = 4;
                    this.imageIndex = 3;
                    this.level.hangCounter = 0;
                    System.out.println(this.posX + " " + this.frame + " " + this.posY);
                    if (this.frame > 4) {
                        this.state = 0;
                        if (this.weaponType == 0) {
                            this.applyWeaponAction();
                            this.frame = 0;
                            this.animId = 24;
                            this.imageIndex = 0;
                        } else {
                            this.applyWeaponAction();
                            this.frame = 1;
                            this.animId = 3;
                            this.imageIndex = 2;
                        }
                        this.tick = 0;
                        this.posY -= this.height;
                        this.posX += 24 * this.direction;
                        break;
                    }
                    ++this.frame;
                    break;
                }
                case 17: {
                    // Pinned to the ledge each tick while frame counts down; once frame drops
                    // below 6 he hangs in state 3.
                    this.animId = 4;
                    this.imageIndex = 3;
                    this.posX = this.level.ledgeX;
                    this.posY = this.level.ledgeY;
                    --this.frame;
                    if (this.frame >= 6) break;
                    this.state = 3;
                    break;
                }
                case 23: {
                    // Rise used while aiming: it always moves by speed*direction and rises like
                    // state 2. After the rise it keeps falling 6 px per tick in this state and, on
                    // ground, returns to aiming state 11 at frame 1, not to idle.
                    this.animId = 18;
                    this.imageIndex = 10;
                    this.posX += this.speed * this.direction;
                    if (this.moveDone && GameCanvas.onGround) {
                        this.state = 11;
                        this.animId = 3;
                        this.imageIndex = 2;
                        this.frame = 1;
                        this.tick = 0;
                        break;
                    }
                    if (this.moveDone && !GameCanvas.onGround) {
                        this.frame = 2;
                        this.posY += 6;
                        break;
                    }
                    if (this.stepCount < this.maxSteps) {
                        if (this.frame < 1) {
                            ++this.frame;
                        }
                        if (this.frame != 0) {
                            this.posY -= 12;
                            ++this.stepCount;
                        }
                        if (this.stepCount < this.maxSteps) break;
                        this.moveDone = true;
                        break;
                    }
                    break;
                }
                case 25: {
                    // States 25, 26 and 27 are one-shot animations that return to idle. Entered at
                    // frame -1 (as 26 is from idle), state 26 shows frames 0 to 4 and leaves on
                    // the sixth update.
                    this.imageIndex = 4;
                    this.animId = 5;
                    ++this.frame;
                    if (this.frame <= 3) break;
                    this.state = 0;
                    this.imageIndex = 0;
                    this.animId = 24;
                    this.frame = 0;
                    break;
                }
                case 26: {
                    this.imageIndex = 7;
                    this.animId = 10;
                    ++this.frame;
                    if (this.frame <= 4) break;
                    this.state = 0;
                    this.imageIndex = 0;
                    this.animId = 24;
                    this.frame = 0;
                    break;
                }
                case 27: {
                    this.imageIndex = 8;
                    this.animId = 14;
                    ++this.frame;
                    if (this.frame <= 3) break;
                    this.state = 0;
                    this.imageIndex = 0;
                    this.animId = 24;
                    this.frame = 0;
                    break;
                }
                case 28: {
                    // Roll cycle: tick runs 0 to 8 and then wraps to 0, frame alternates with tick
                    // % 8 % 2, and pose and mirror come from column tick % 8 >> 1 of the tables.
                    // tick 8 gives the same column and frame as tick 0.
                    if (this.landed) {
                        this.imageIndex = 5;
                        this.animId = 6;
                        this.frame = 0;
                        this.posY += 12;
                        if (GameCanvas.onGround) {
                            this.state = 5;
                            System.out.println("is not here to come");
                        }
                        if (GameCanvas.onGround || GameCanvas.levelType != 2) break;
                        this.state = 5;
                        System.out.println("is here to come in pole roll");
                        break;
                    }
                    this.animId = 20;
                    this.imageIndex = 11;
                    this.frame = 0;
                    this.tick = this.tick >= 8 ? 0 : ++this.tick;
                    this.frame = (byte)(this.tick % 8 % 2);
                    this.pose = this.poseTable[this.direction == 1 ? 0 : 1][this.tick % 8 >> 1];
                    this.mirror = this.mirrorTable[this.direction == 1 ? 0 : 1][this.tick % 8 >> 1];
                    break;
                }
                case 29: {
                    // tick was zeroed on entry, so it runs 3, 2, 1, 3, 2, 1 and picks
                    // mirrorTable[0][tick] as the transform, turning the sprite while the hero
                    // moves and rises 12 px per step. Only an airborne finish leaves the state;
                    // with ground under him after moveDone, he stays in 29.
                    this.animId = 20;
                    this.imageIndex = 11;
                    this.frame = 2;
                    this.tick = this.tick > 1 ? --this.tick : 3;
                    this.mirror = this.mirrorTable[0][this.tick];
                    this.posX += this.speed * this.direction;
                    if (this.moveDone && !GameCanvas.onGround) {
                        this.state = 6;
                        this.posY += 6;
                        break;
                    }
                    if (this.stepCount < this.maxSteps) {
                        this.posY -= 12;
                        ++this.stepCount;
                        if (this.stepCount < this.maxSteps) break;
                        this.moveDone = true;
                        break;
                    }
                    break;
                }
                case 30: {
                    // Without landed set, this state only shows the swing sprite; position and
                    // exit come from handleInput.
                    if (this.landed) {
                        this.imageIndex = 5;
                        this.animId = 6;
                        this.frame = 0;
                        this.posY += 12;
                        if (GameCanvas.onGround) {
                            this.state = 5;
                            System.out.println("is not here to come");
                        }
                        if (GameCanvas.onGround || GameCanvas.levelType != 2) break;
                        this.state = 5;
                        System.out.println("is here to come in swing");
                        break;
                    }
                    this.imageIndex = 12;
                    this.animId = 21;
                    break;
                }
                case 31: {
                    // Same as state 11, but the weapon is put away when powerArrowCount runs out.
                    this.animId = 3;
                    this.imageIndex = 2;
                    this.frame = this.weaponLevel;
                    if (GameCanvas.levelType != 11 && !GameCanvas.onGround) {
                        this.imageIndex = 1;
                        this.frame = 2;
                        this.state = 6;
                        this.animId = 2;
                    } else if (GameCanvas.levelType == 11 && !GameCanvas.onGround) {
                        this.state = 23;
                        this.speed = 12;
                        this.moveDone = true;
                    }
                    if (GameCanvas.levelType == 11 || this.level.powerArrowCount > 0) break;
                    this.state = 0;
                    this.weaponType = 0;
                    break;
                }
                case 32: {
                    // Without ground the hero falls as in the other weapon states. Otherwise it
                    // keeps the cast sheet, and frame only moves while a fireball is pending.
                    this.animId = 23;
                    this.imageIndex = 14;
                    if (GameCanvas.levelType != 11 && !GameCanvas.onGround) {
                        this.imageIndex = 1;
                        this.frame = 2;
                        this.state = 6;
                        this.animId = 2;
                    } else if (GameCanvas.levelType == 11 && !GameCanvas.onGround) {
                        this.state = 23;
                        this.speed = 12;
                        this.moveDone = true;
                    }
                    // the last fireball is still released before the weapon is put away
                    if (GameCanvas.levelType != 11 && this.level.fireballCount <= 0 && !this.attacked) {
                        this.state = 0;
                        this.weaponType = 0;
                    }
                    // the fireball is released once the cast animation reaches frame 5
                    if (this.attacked) {
                        // frame starts at 1, so four updates advance it to 5 and the fireball
                        // leaves on the fifth. It spawns 5 px below posY (10 px further along x
                        // when facing -1), with ±6 and -6 passed in the slots the arrows use for
                        // velocity.
                        if (this.frame >= 5) {
                            this.level.addElement(new GameElement(this.posX + (this.direction < 0 ? 10 : 0), this.posY + 5, 20, 6, this.direction < 0 ? -6 : 6, -6, false, 20, 0, 0, this.level));
                            this.attacked = false;
                            this.frame = 1;
                            break;
                        }
                        ++this.frame;
                    }
                    break;
                }
                case 34: {
                    // Forward rise: horizontal motion every tick and a 12 px rise from the first
                    // tick, since frame goes -1 to 0 to 1 to 2 while rising. It ends in falling
                    // either way, with frame 3 when ground is already under the hero.
                    this.animId = 2;
                    this.imageIndex = 1;
                    this.level.hangCounter = 0;
                    this.posX += this.speed * this.direction;
                    if (this.moveDone && !GameCanvas.onGround) {
                        if (this.frame < 2) {
                            ++this.frame;
                        }
                        this.state = 6;
                        this.posY += 6;
                        break;
                    }
                    if (this.moveDone && GameCanvas.onGround) {
                        this.frame = 3;
                        this.state = 6;
                        this.posY += 6;
                        break;
                    }
                    if (this.stepCount < this.maxSteps) {
                        if (this.frame <= 1) {
                            ++this.frame;
                        }
                        this.posY -= 12;
                        ++this.stepCount;
                        if (this.stepCount < this.maxSteps) break;
                        this.moveDone = true;
                        break;
                    }
                    break;
                }
                case 35: {
                    // Same four-stage sequence and timing as state 14; the halving of
                    // comboMultiplier undoes the doubling that tryHitEnemy applied when this state
                    // was entered.
                    this.imageIndex = 9;
                    this.animId = 16;
                    ++this.frame;
                    if (this.frame > 2 && this.stage == 0) {
                        this.frame = 0;
                        this.stage = 1;
                        break;
                    }
                    if (this.stage == 1) {
                        this.frame = 0;
                        this.stage = 2;
                        break;
                    }
                    if (this.stage == 2) {
                        this.frame = 3;
                        this.stage = 3;
                        break;
                    }
                    if (this.frame > 6 && this.stage > 2) {
                        this.frame = 3;
                        this.stage = 4;
                        break;
                    }
                    if (this.stage != 4) break;
                    this.state = 0;
                    this.imageIndex = 0;
                    this.animId = 24;
                    this.frame = 0;
                    this.stage = 0;
                    this.level.comboMultiplier >>= 1;
                    break;
                }
                case 36: {
                    // Leaving the rope without input switches to state 39, which falls until
                    // ground or rope is found again.
                    this.imageIndex = 13;
                    this.animId = 22;
                    if (GameCanvas.onRope) break;
                    this.frame = 2;
                    this.state = 39;
                    break;
                }
                case 37: {
                    // Moving along the rope loops frames 4 to 6 while shifting 6 px per tick along
                    // direction.
                    this.animId = 22;
                    ++this.frame;
                    this.imageIndex = 13;
                    this.frame = this.frame < 4 ? 4 : this.frame;
                    if (this.frame > 6) {
                        this.frame = 4;
                    }
                    this.posX += 6 * this.direction;
                    if (GameCanvas.onRope) break;
                    this.frame = 2;
                    this.state = 39;
                    break;
                }
                case 38: {
                    // Rope climb from frame 1 with flipPending set: frame goes to 2 and 3 without
                    // moving, then wraps to 1 and clears flipPending. From then on each update
                    // rises 12 px and counts a step, so 4 steps give 48 px before state 39 takes
                    // over 6 px lower.
                    this.animId = 22;
                    this.imageIndex = 13;
                    if (this.moveDone && !GameCanvas.onGround) {
                        this.frame = 1;
                        this.state = 39;
                        this.posY += 6;
                        break;
                    }
                    if (this.moveDone && GameCanvas.onGround) {
                        this.frame = 1;
                        this.state = 39;
                        this.posY += 6;
                        break;
                    }
                    if (this.stepCount < this.maxSteps) {
                        if (this.flipPending) {
                            ++this.frame;
                            this.frame = this.frame < 4 ? this.frame : 1;
                            this.flipPending = this.frame != 1;
                        }
                        if (this.frame == 1) {
                            this.posY -= 12;
                            ++this.stepCount;
                        }
                        if (this.stepCount < this.maxSteps) break;
                        this.moveDone = true;
                        break;
                    }
                    break;
                }
                case 39: {
                    // When both flags are set on the same tick, onRope wins, because its check
                    // comes after the grounded reset and sends the hero back to state 36.
                    this.imageIndex = 13;
                    this.animId = 22;
                    if (GameCanvas.onGround) {
                        this.moveDone = false;
                        this.speed = 0;
                        this.frame = 0;
                        this.imageIndex = 0;
                        this.state = 0;
                        this.animId = 24;
                    }
                    if (GameCanvas.onRope) {
                        this.frame = 1;
                        this.state = 36;
                        break;
                    }
                    // Landed on the ground: he stands idle, not falling on.
                    if (GameCanvas.onGround) break;
                    this.frame = 2;
                    this.posY += 6;
                }
            }
            // frame must stay inside the current animation's range, or spriteIndex points at
            // another animation's rows or past the tables.
            this.spriteIndex = (byte)(this.animBase[this.animId] + this.frame);
            // Damage is applied after the state step, so a hit costs 2 health even in a tick that
            // also changed state.
            if (this.hurtPending) {
                this.level.health -= 2;
                this.hurtPending = false;
            }
        }
        catch (Exception e) {
            System.out.println("err in hero update>>" + this.state + " " + e);
        }
    }

    /**
     * Draws with Graphics.drawRegion using anchor 0, which MIDP treats as top-left, at posX/posY
     * plus the facing's offset pair for spriteIndex. States 11, 31 and 32 add a second sprite on
     * the same sheet. Exceptions are printed and swallowed, so a bad index only skips the rest of
     * this draw.
     */
    public final void draw(Graphics g) {
        try {
            this.drawTick = 0;
            if (this.drawTick % 2 == 0 || this.state == 5 || this.state == 14) {
                // In the roll state, the sprite is drawn with the transform from mirrorTable, and
                // pose decides whether the destination is pulled back by the region's drawn width
                // (shiftX), height (shiftY) or both.
                if (this.state == 28) {
                    short shiftX;
                    short shiftY;
                    // rotated transforms swap the region's width and height
                    if (this.mirror < 4) {
                        shiftX = this.frameRects[this.spriteIndex * 4 + 2];
                        shiftY = this.frameRects[this.spriteIndex * 4 + 3];
                    } else {
                        shiftX = this.frameRects[this.spriteIndex * 4 + 3];
                        shiftY = this.frameRects[this.spriteIndex * 4 + 2];
                    }
                    // For example, facing 1 at tick 5: pose 36 with transform 3, which is below 4,
                    // so shiftY is the source height and the sprite is drawn that many pixels
                    // higher. poseTable value 20 falls to the default branch and is drawn
                    // unshifted.
                    switch (this.pose) {
                        case 24: {
                            g.drawRegion(images[this.imageIndex], this.frameRects[this.spriteIndex * 4], this.frameRects[this.spriteIndex * 4 + 1], this.frameRects[this.spriteIndex * 4 + 2], this.frameRects[this.spriteIndex * 4 + 3], this.mirror, this.posX + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2] : this.offsetsLeft[this.spriteIndex * 2]) - shiftX, this.posY + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2 + 1] : this.offsetsLeft[this.spriteIndex * 2 + 1]), 0);
                            break;
                        }
                        case 36: {
                            g.drawRegion(images[this.imageIndex], this.frameRects[this.spriteIndex * 4], this.frameRects[this.spriteIndex * 4 + 1], this.frameRects[this.spriteIndex * 4 + 2], this.frameRects[this.spriteIndex * 4 + 3], this.mirror, this.posX + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2] : this.offsetsLeft[this.spriteIndex * 2]), this.posY + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2 + 1] : this.offsetsLeft[this.spriteIndex * 2 + 1]) - shiftY, 0);
                            break;
                        }
                        case 40: {
                            g.drawRegion(images[this.imageIndex], this.frameRects[this.spriteIndex * 4], this.frameRects[this.spriteIndex * 4 + 1], this.frameRects[this.spriteIndex * 4 + 2], this.frameRects[this.spriteIndex * 4 + 3], this.mirror, this.posX + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2] : this.offsetsLeft[this.spriteIndex * 2]) - shiftX, this.posY + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2 + 1] : this.offsetsLeft[this.spriteIndex * 2 + 1]) - shiftY, 0);
                            break;
                        }
                        default: {
                            g.drawRegion(images[this.imageIndex], this.frameRects[this.spriteIndex * 4], this.frameRects[this.spriteIndex * 4 + 1], this.frameRects[this.spriteIndex * 4 + 2], this.frameRects[this.spriteIndex * 4 + 3], this.mirror, this.posX + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2] : this.offsetsLeft[this.spriteIndex * 2]), this.posY + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2 + 1] : this.offsetsLeft[this.spriteIndex * 2 + 1]), 0);
                        }
                    }
                } else {
                    // Outside the roll state, the sprite is drawn at the offset position with the
                    // transform update chose from direction alone.
                    g.drawRegion(images[this.imageIndex], this.frameRects[this.spriteIndex * 4], this.frameRects[this.spriteIndex * 4 + 1], this.frameRects[this.spriteIndex * 4 + 2], this.frameRects[this.spriteIndex * 4 + 3], this.mirror, this.posX + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2] : this.offsetsLeft[this.spriteIndex * 2]), this.posY + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2 + 1] : this.offsetsLeft[this.spriteIndex * 2 + 1]), 0);
                }
                // While aiming, a base sprite (first row of the animation) is drawn, then an aim
                // sprite at animBase + 3 + frame*2, or + 2 on the tick a shot left. With animId 3
                // (base 13) and aim 2, that is row 20, or 19 when firing.
                if (this.state == 11 || this.state == 31) {
                    this.spriteIndex = this.animBase[this.animId];
                    g.drawRegion(images[this.imageIndex], this.frameRects[this.spriteIndex * 4], this.frameRects[this.spriteIndex * 4 + 1], this.frameRects[this.spriteIndex * 4 + 2], this.frameRects[this.spriteIndex * 4 + 3], this.mirror, this.posX + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2] : this.offsetsLeft[this.spriteIndex * 2]), this.posY + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2 + 1] : this.offsetsLeft[this.spriteIndex * 2 + 1]), 0);
                    this.spriteIndex = (byte)(this.animBase[this.animId] + (this.attacked ? 2 : 3) + this.frame * 2);
                    g.drawRegion(images[this.imageIndex], this.frameRects[this.spriteIndex * 4], this.frameRects[this.spriteIndex * 4 + 1], this.frameRects[this.spriteIndex * 4 + 2], this.frameRects[this.spriteIndex * 4 + 3], this.mirror, this.posX + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2] : this.offsetsLeft[this.spriteIndex * 2]), this.posY + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2 + 1] : this.offsetsLeft[this.spriteIndex * 2 + 1]), 0);
                }
                // While casting, the base sprite is drawn under the current cast frame. Here
                // spriteIndex ends with the same value update computed.
                if (this.state == 32) {
                    this.spriteIndex = this.animBase[this.animId];
                    g.drawRegion(images[this.imageIndex], this.frameRects[this.spriteIndex * 4], this.frameRects[this.spriteIndex * 4 + 1], this.frameRects[this.spriteIndex * 4 + 2], this.frameRects[this.spriteIndex * 4 + 3], this.mirror, this.posX + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2] : this.offsetsLeft[this.spriteIndex * 2]), this.posY + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2 + 1] : this.offsetsLeft[this.spriteIndex * 2 + 1]), 0);
                    this.spriteIndex = (byte)(this.animBase[this.animId] + this.frame);
                    g.drawRegion(images[this.imageIndex], this.frameRects[this.spriteIndex * 4], this.frameRects[this.spriteIndex * 4 + 1], this.frameRects[this.spriteIndex * 4 + 2], this.frameRects[this.spriteIndex * 4 + 3], this.mirror, this.posX + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2] : this.offsetsLeft[this.spriteIndex * 2]), this.posY + (this.direction == 1 ? this.offsetsRight[this.spriteIndex * 2 + 1] : this.offsetsLeft[this.spriteIndex * 2 + 1]), 0);
                }
            }
            // The bar sits twice the hero's width to the right of posX, level with posY, and is 4
            // px tall; it is drawn even in states whose sprite branch did not draw.
            if (this.showHealth) {
                // The outline is 25 px wide, so healthBarWidth needs to stay
                // within 0 to 25 for the fill to fit inside it.
                g.setColor(0xFF0000);
                g.drawRect(this.posX + this.width * 2, this.posY, 25, 4);
                g.fillRect(this.posX + this.width * 2, this.posY, this.healthBarWidth, 4);
            }
        }
        catch (Exception e) {
            System.out.println("err in hero draw>>" + e);
        }
    }

    /**
     * Scans level.enemies in order and acts on the first one that is close enough and on the side
     * the hero faces. That enemy is frozen into state 5 with frame -1, turned toward the hero and
     * moved next to him, and comboMultiplier is doubled. Returns false when none qualifies, and
     * the caller then fires an arrow instead.
     */
    private boolean tryHitEnemy() {
        for (int i = 0; i < this.level.enemies.length; ++i) {
            // Skips null slots, dead enemies, and enemies whose state is above 1. An enemy also
            // counts only when it is nearer than its own width horizontally and half its height
            // vertically; for example, an enemy of height 40 must have |distanceY| below 20.
            if (this.level.enemies[i] == null || this.level.enemies[i].state > 1 || this.level.enemies[i].dead || Math.abs(this.level.enemies[i].distanceX) >= this.level.enemies[i].width || Math.abs(this.level.enemies[i].distanceY) >= this.level.enemies[i].height >> 1) continue;
            // Facing 1, the enemy is placed 31 px right of posX (28 plus a 3 px gap). Facing -1,
            // it is placed so that its right edge is 3 px left of posX.
            if (this.direction > 0 && this.level.enemies[i].distanceX > 0) {
                this.level.enemies[i].speed = 0;
                this.level.enemies[i].state = 5;
                this.level.enemies[i].frame = -1;
                this.level.enemies[i].direction = -1;
                this.level.enemies[i].x = this.posX + 28 + 3;
                this.level.comboMultiplier <<= 1;
                return true;
            }
            if (this.direction < 0 && this.level.enemies[i].distanceX < 0) {
                this.level.enemies[i].speed = 0;
                this.level.enemies[i].state = 5;
                this.level.enemies[i].frame = -1;
                this.level.enemies[i].direction = 1;
                this.level.enemies[i].x = this.posX - this.level.enemies[i].width - 3;
                this.level.comboMultiplier <<= 1;
                return true;
            }
        }
        return false;
    }
}
