import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

/**
 * The level: keys, map, frame loop, scrolling, spawning, rules and HUD. One tick runs in each
 * paint, because GameElement.paint moves, draws and collides in one call; run() only repaints.
 * Positions of the hero, elements and enemies are screen coordinates; map cell (col, row) is at
 * col * 24 - scrollX, row * 24.
 */
public final class GameCanvas extends GameAssets implements Runnable {
    public static int screenWidth;
    public static int levelType;
    public static boolean onGround;
    public static boolean onRope;
    public static boolean canGrabLedge;
    public static boolean attackBlocked;
    /**
     * Key bits, clockwise from up: 1 up, 2 up-right, 4 right, 8 down-right, 16 down, 64 left,
     * 128 up-left, 256 fire, 2048 switch weapon. Events gather in the first three and are
     * latched into the last three at the start of each tick.
     */
    private static int held, pressedSince, releasedSince;
    private static int keysDown, keysPressed, keysReleased;
    /**
     * Width, height, dx and dy of each element type placed from a map letter, 'A' being type 0.
     * Types 0, 7, 20 and 25 are made by code and have no entry in use.
     */
    private static final byte[] elementSizes = {
        0, 0, 0, 0,         // 0 arrow
        8, 3, -6, 0,        // 1 throwing knife
        24, 24, 0, 0,       // 2 trap
        24, 24, 0, 0,       // 3 window kill
        24, 24, 0, 0,       // 4 window top kill
        24, 24, 0, 0,       // 5 shrapnel
        16, 16, -4, 0,      // 6 karma stone
        0, 0, 0, 0,         // 7 explosion
        24, 8, 0, 8,        // 8 dropping spikes
        24, 24, 0, 0,       // 9 ground spikes
        24, 24, 0, 0,       // 10 static ground spikes
        24, 24, 0, 6,       // 11 crumbling floor
        34, 44, 1, 0,       // 12 fishing point
        24, 24, 0, 0,       // 13 spice plant
        24, 24, 0, 0,       // 14 exploding monster
        24, 24, 0, 0,       // 15 bomb shooter
        12, 11, 0, 4,       // 16 bomb shooter ball
        12, 12, 0, 1,       // 17 carom ball
        12, 11, -4, 0,      // 18 flying centipede
        21, 4, -6, 0,       // 19 boss stone
        0, 0, 0, 0,         // 20 fireball
        25, 41, 0, 0,       // 21 plant 1
        24, 48, 0, 0,       // 22 plant 2
        24, 24, 0, 0,       // 23 bouncing ball
        12, 24, 0, 0,       // 24 magic token
        0, 0, 0, 0          // 25 enemy death blast
    };

    public int arrowCount;
    public int powerArrowCount;
    public int fireballCount;
    public int comboMultiplier = 1;
    /** 9 while the death screen shows. */
    public int gameState;
    public int deathTimer;
    public int deathDelay;
    public int hangCounter;
    public int heroScreenX;
    public int ledgeX;
    public int ledgeY;
    private int levelNumber;
    /** Updates the hero has spent falling in state 6. */
    private int fallCount;

    public GameCanvas() {
        setFullScreenMode(true);
        Hero.loadImages();
        try {
            imgD = Image.createImage("/imgD.png");
            imgE = Image.createImage("/imgE.png");
            imgF = Image.createImage("/imgF.png");
            Images.sheets[8] = Image.createImage("/sheet8.png");
            Hero.images[6] = Image.createImage("/h_run.png");
            Hero.images[9] = Image.createImage("/h_seq2.png");
            Hero.images[10] = Image.createImage("/h_run_jump.png");
            Hero.images[13] = Image.createImage("/h_rope.png");
        } catch (IOException e) {
            System.out.println("Error in level Image Creation :" + e.toString());
        }
        loadLevel(1);
    }

    /** Loads /levelN.txt, or level 1 after the last file. The score is kept. */
    void loadLevel(int n) {
        InputStream in = getClass().getResourceAsStream("/level" + n + ".txt");
        if (in == null) {
            n = 1;
            in = getClass().getResourceAsStream("/level1.txt");
        }
        StringBuffer text = new StringBuffer();
        try {
            for (int c = in.read(); c != -1; c = in.read()) {
                text.append((char) c);
            }
            in.close();
        } catch (IOException e) {
            System.out.println("err in loadLevel>>" + e);
        }
        this.levelNumber = n;
        startLevel(text.toString());
    }

    /**
     * First line: stage and levelType. Then rows of equal length; '*' is the hero's start and a
     * digit an enemy of that kind standing in its cell.
     */
    void startLevel(String text) {
        Vector lines = new Vector();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '\n') {
                String line = text.substring(start, i).trim();
                if (line.length() > 0) {
                    lines.addElement(line);
                }
                start = i + 1;
            }
        }
        String head = (String) lines.elementAt(0);
        int space = head.indexOf(' ');
        stage = (byte) Integer.parseInt(head.substring(0, space));
        levelType = Integer.parseInt(head.substring(space + 1).trim());
        this.map = new char[lines.size() - 1][];
        Vector found = new Vector();
        for (int row = 0; row < this.map.length; row++) {
            this.map[row] = ((String) lines.elementAt(row + 1)).toCharArray();
            for (int col = 0; col < this.map[row].length; col++) {
                char c = this.map[row][col];
                if (c == '*') {
                    this.hero = new Hero(col * 24 + 2, (row + 1) * 24 - 48, 20, 48, 1, this);
                    this.map[row][col] = '.';
                } else if (c >= '0' && c <= '3') {
                    found.addElement(new Enemy(col * 24, (row + 1) * 24 - 48, c - '0'));
                    this.map[row][col] = '.';
                }
            }
        }
        this.enemies = new Enemy[found.size()];
        found.copyInto(this.enemies);
        this.elements.removeAllElements();
        this.hero.showHealth = true;
        this.scrollX = 0;
        this.health = 100;
        this.arrowCount = 10;
        this.powerArrowCount = 5;
        this.fireballCount = 3;
        this.comboMultiplier = 1;
        this.gameState = 0;
        this.fallCount = 0;
        held = pressedSince = releasedSince = 0;
    }

    public void run() {
        while (true) {
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One tick of the game. */
    protected void paint(Graphics g) {
        screenWidth = getWidth();
        if (this.gameState == 9) {
            // the world stops while the death screen shows, then the level starts again
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, getHeight());
            g.setColor(0xFFFFFF);
            g.drawString("You died", screenWidth >> 1, getHeight() >> 1, Graphics.TOP | Graphics.HCENTER);
            if (++this.deathTimer >= this.deathDelay) {
                loadLevel(this.levelNumber);
            }
            return;
        }
        keysPressed = pressedSince;
        keysReleased = releasedSince;
        keysDown = held | pressedSince;
        pressedSince = releasedSince = 0;

        findFlags();
        this.hero.update();
        pushOutOfWalls();
        scroll();
        spawn();

        drawMap(g);
        for (int i = 0; i < this.enemies.length; i++) {
            if (!this.enemies[i].dead) {
                g.setColor(this.enemies[i].state == 5 ? 0xFF8000 : 0x802020);
                g.fillRect(this.enemies[i].x, this.enemies[i].y, this.enemies[i].width, this.enemies[i].height);
            }
        }
        // elements added during the pass are painted in it too
        for (int i = 0; i < this.elements.size(); i++) {
            ((GameElement) this.elements.elementAt(i)).paint(g);
        }
        this.hero.healthBarWidth = (byte) Math.max(0, Math.min(25, this.health / 4));
        this.hero.draw(g);
        g.setColor(0);
        g.drawString("Score " + this.score + "  A" + this.arrowCount + " P" + this.powerArrowCount + " F" + this.fireballCount, 2, 2, Graphics.TOP | Graphics.LEFT);
        for (int i = this.elements.size() - 1; i >= 0; i--) {
            if (((GameElement) this.elements.elementAt(i)).finished) {
                this.elements.removeElementAt(i);
            }
        }

        if (this.hero.posY >= this.map.length * 24) {
            this.health = 0;
        }
        if (this.health <= 0 && this.hero.state != 5 && this.hero.state != 12) {
            this.hero.state = (byte) (levelType == 11 ? 12 : 5);
            this.hero.tick = 0;
        }
        if (this.scrollX + this.hero.posX + this.hero.width >= this.map[0].length * 24) {
            loadLevel(this.levelNumber + 1);
        }
    }

    /** Works out the flags the hero reads from his place before his update. */
    private void findFlags() {
        int left = this.scrollX + this.hero.posX;
        int col = tile(left + (this.hero.width >> 1));
        int feetRow = tile(this.hero.posY + this.hero.height);
        onGround = solid(col, feetRow);
        onRope = cell(col, feetRow) == '=';
        if (onGround || onRope) {
            // feet on the cell's top
            this.hero.posY = feetRow * 24 - this.hero.height;
        }
        if (onRope && this.hero.state == 6) {
            this.hero.state = 39;
        }
        this.fallCount = this.hero.state == 6 && !onGround ? this.fallCount + 1 : 0;
        if (this.fallCount > 8) {
            this.hero.landed = true;
        }

        int front = tile(this.hero.direction > 0 ? left + this.hero.width : left - 1);
        int headRow = tile(this.hero.posY);
        canGrabLedge = solid(front, headRow) && !solid(front, headRow - 1);
        // hanging beside the ledge, head at its top
        this.ledgeX = (this.hero.direction > 0 ? front * 24 - this.hero.width : front * 24 + 24) - this.scrollX;
        this.ledgeY = headRow * 24;
        attackBlocked = solid(front, tile(this.hero.posY + (this.hero.height >> 1)));

        if ((this.hero.state == 2 || this.hero.state == 6 || this.hero.state == 34) && cell(col, headRow) == '-') {
            // caught the pole bar: placed on its middle
            this.hero.state = 28;
            this.hero.tick = 0;
            this.hero.posX = col * 24 + 12 - this.scrollX;
            this.hero.posY = headRow * 24 + 12;
        }
        for (int i = 0; i < this.enemies.length; i++) {
            this.enemies[i].distanceX = this.enemies[i].x - this.hero.posX;
            this.enemies[i].distanceY = this.enemies[i].y - this.hero.posY;
        }
    }

    /** A solid cell at the hero's head or middle pushes him back out sideways. */
    private void pushOutOfWalls() {
        int left = tile(this.scrollX + this.hero.posX);
        int right = tile(this.scrollX + this.hero.posX + this.hero.width - 1);
        int headRow = tile(this.hero.posY);
        int middleRow = tile(this.hero.posY + (this.hero.height >> 1));
        if (solid(right, headRow) || solid(right, middleRow)) {
            this.hero.posX = right * 24 - this.hero.width - this.scrollX;
        } else if (solid(left, headRow) || solid(left, middleRow)) {
            this.hero.posX = left * 24 + 24 - this.scrollX;
        }
    }

    /** Scrolls so that the hero comes to heroScreenX, moving everything on screen with him. */
    private void scroll() {
        int target = Math.max(0, Math.min(this.map[0].length * 24 - screenWidth, this.scrollX + this.hero.posX - this.heroScreenX));
        int shift = target - this.scrollX;
        this.scrollX = target;
        this.hero.posX -= shift;
        for (int i = 0; i < this.elements.size(); i++) {
            ((GameElement) this.elements.elementAt(i)).x -= shift;
        }
        for (int i = 0; i < this.enemies.length; i++) {
            this.enemies[i].x -= shift;
        }
    }

    /** Each map letter that comes into view becomes its element, and its cell turns lower case. */
    private void spawn() {
        for (int row = 0; row < this.map.length; row++) {
            for (int col = 0; col < this.map[row].length; col++) {
                int type = this.map[row][col] - 'A';
                int size = type * 4;
                if (type >= 0 && type <= 25 && onScreen(col * 24 - this.scrollX, row * 24, elementSizes[size], elementSizes[size + 1])) {
                    addElement(new GameElement(col * 24 - this.scrollX, row * 24, elementSizes[size], elementSizes[size + 1], elementSizes[size + 2], elementSizes[size + 3], false, type, col, row, this));
                    this.map[row][col] += 32;
                }
            }
        }
    }

    private void drawMap(Graphics g) {
        g.setColor(0x8CC8FF);
        g.fillRect(0, 0, screenWidth, getHeight());
        for (int row = 0; row < this.map.length; row++) {
            for (int col = this.scrollX / 24; col <= (this.scrollX + screenWidth) / 24 && col < this.map[row].length; col++) {
                int x = col * 24 - this.scrollX;
                switch (this.map[row][col]) {
                    case '#':
                        g.setColor(0x6B4226);
                        g.fillRect(x, row * 24, 24, 24);
                        break;
                    case '~':
                        g.setColor(0xB07040);
                        g.fillRect(x, row * 24, 24, 24);
                        break;
                    case '=':
                        g.setColor(0x5A3A1A);
                        g.drawLine(x, row * 24, x + 23, row * 24);
                        break;
                    case '-':
                        g.setColor(0x404040);
                        g.fillRect(x, row * 24 + 11, 24, 3);
                        break;
                }
            }
        }
    }

    /** Tile index of a map pixel; anything left of the map is column -1. */
    private static int tile(int px) {
        return px < 0 ? -1 : px / 24;
    }

    /** The map's char; left of the map is a wall, above, below and beyond its end is empty. */
    private char cell(int col, int row) {
        if (col < 0) {
            return '#';
        }
        if (row < 0 || row >= this.map.length || col >= this.map[row].length) {
            return '.';
        }
        return this.map[row][col];
    }

    private boolean solid(int col, int row) {
        char c = cell(col, row);
        return c == '#' || c == '~';
    }

    public void playSound(int id) {
        try {
            Manager.playTone(72 + id * 4, 80, 60);
        } catch (Exception e) {
            System.out.println("err in playSound>>" + e);
        }
    }

    protected void keyPressed(int keyCode) {
        int bit = keyBit(keyCode);
        held |= bit;
        pressedSince |= bit;
    }

    protected void keyReleased(int keyCode) {
        int bit = keyBit(keyCode);
        held &= ~bit;
        releasedSince |= bit;
    }

    private int keyBit(int keyCode) {
        switch (keyCode) {
            case KEY_NUM1: return 128;
            case KEY_NUM2: return 1;
            case KEY_NUM3: return 2;
            case KEY_NUM4: return 64;
            case KEY_NUM5: return 256;
            case KEY_NUM6: return 4;
            case KEY_NUM8: return 16;
            case KEY_NUM9: return 8;
            case KEY_POUND: return 2048;
        }
        switch (getGameAction(keyCode)) {
            case UP: return 1;
            case RIGHT: return 4;
            case DOWN: return 16;
            case LEFT: return 64;
            case FIRE: return 256;
        }
        return 0;
    }

    /** True for the one tick after the key went down. */
    public static boolean isKeyPressed(int code) {
        return (keysPressed & code) != 0;
    }

    /** True while the key is held. */
    public static boolean isKeyDown(int code) {
        return (keysDown & code) != 0;
    }

    /** True for the one tick after the key came up. */
    public static boolean isKeyReleased(int code) {
        return (keysReleased & code) != 0;
    }
}
