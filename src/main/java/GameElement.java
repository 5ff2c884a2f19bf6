/*
 * Runs short-lived level objects whose behaviour is chosen by a type number: projectiles, traps,
 * spikes, a swinging rope, plants, pickups and blast effects. Each call to paint is one step: it
 * advances the object's position and counters for its type and draws it from the level's sprite
 * tables. It then marks the object finished if it has left the screen (except type 11) and calls
 * checkCollision. checkCollision works on shared level state: it hurts the hero through
 * hurtPending and health, damages enemies, adds score, edits map cells and spawns new elements
 * through addElement. hitsPlayer reports whether the hero's attack reaches the object, and aimAt
 * turns a goal point into a per-paint dx and dy.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/*
 * GameElements :- small in-level objects such as traps, projectiles,
 * items and effects.
 */

public final class GameElement {

    /**
     * Owning level. Every type reads from it (hero, enemies, map, sprite rectangles) and many
     * write back to it, so an element cannot work without a non-null owner.
     */
    private GameAssets level;

    /**
     * Screen position in pixels. Most types move it inside paint, and the bounds test at the end
     * of paint uses x, y, width and height.
     */
    public int x;
    public int y;
    public int width,  height;
    /**
     * Per-paint velocity in pixels, stored as bytes, so constructor values outside -128..127 wrap;
     * aimAt also overwrites both. Type 8 uses dy as its growth step and slice height, type 11 as
     * its fall step, and type 12 uses dx as its swing step and sign.
     */
    public byte dx,  dy;
    /**
     * Facing sign. Types 18 and 20 set it from the sign of dx, type 13 flips it between 1 and -1,
     * and types 16 and 23 use it to choose left or right offset tables.
     */
    public byte direction;
    /**
     * Step counter whose meaning and end value differ per type, for example trap frames 0..3 or
     * window arms rising 2 px per step up to 24.
     */
    public byte frame;
    /**
     * Pivot point: the top of the rope for type 12, and the centre of the flight arc for types 18
     * and 20.
     */
    public int anchorX,  anchorY;
    /**
     * The rope's lower end for type 12; in types 18 and 20 first the dive goal, then the position
     * saved from the previous paint.
     */
    public int targetX,  targetY;
    /**
     * Rope angle for type 12; horizontal offset from the arc centre for types 18 and 20.
     */
    public int angle;
    /**
     * Selects the branch in both paint and checkCollision.
     */
    public byte type;
    /**
     * Set when the element is done. Several collision checks skip an element that is already
     * finished.
     */
    public boolean finished;
    /**
     * Per-type switch into a second state: a sprung trap, a grabbed rope, a bursting ball, a
     * burning centipede or boomerang, or a resetting bouncing ball.
     */
    public boolean triggered;
    /**
     * Per-type counter: a pause count for types 8 and 9, a fall offset for type 11, the rope
     * length for type 12, and half the flight distance for types 18 and 20.
     */
    private int timer;
    /**
     * Scratch index into a rectangle table, recomputed before each draw. It is either a sprite
     * number scaled where it is used (×4 for rectsF, ×6 for rectsD) or an offset that is already
     * scaled.
     */
    private int spriteIndex;
    /**
     * Marks that types 18 and 20 have done their one-time launch setup; for type 8 it records
     * whether the spikes are extending or retracting.
     */
    private boolean launched = false;
    /**
     * Map cell of the element, used as level.map[row][column]. Types 8, 9, 10, 11 and 24 edit that
     * cell, and type 23 uses column to respawn.
     */
    public int column,  row;
    /**
     * Second per-type counter. Many types use it as the animation frame and finish once it passes
     * a limit.
     */
    private byte phase = 0;
    /**
     * Gate for type 23's animation steps. It is only read there, and each step requires it to be
     * 0.
     */
    private byte delay;
    /**
     * Type 13 counts paints here and acts on every fifth one.
     */
    private byte tickCounter = 0;   // ticks for animations etc
    /**
     * Type 13's bob offset, kept between 0 and 20 by flips of direction.
     */
    private byte bobOffset = 0;
    /**
     * Launch point for types 18 and 20. aimAt reuses both fields for the x and y distances, so
     * after launch they no longer hold a point.
     */
    public int startX,  startY;

    /**
     * Stores the arguments as given, except that dx, dy and type are cast to byte and wrap outside
     * -128..127. Counters start at 0 and launched and triggered start false, so every type begins
     * at its first step.
     */
    public GameElement(int xPos, int yPos, int width, int height, int dx, int dy, boolean finished, int type, int column, int row, GameAssets owner) {

        this.level = owner;
        this.x = xPos;
        this.y = yPos;
        this.width = width;
        this.height = height;
        this.dx = (byte) dx;
        this.dy = (byte) dy;
        this.finished = finished;
        this.column = column;
        this.row = row;
        this.type = (byte) type;

    }

    /**
     * Advances and draws one step of this element, then runs the bounds test and the collision
     * check. Movement and counters change here, so each call is one frame of behaviour: two calls
     * in a frame run the element twice as fast. An exception inside the type switch is caught and
     * printed, and the bounds test and checkCollision still run afterwards.
     */
    public final void paint(Graphics g) {

        try {
        // A type with no case here draws nothing, but the bounds and collision steps below still
        // run for it.
        switch (this.type) {

            // Moves by (dx, dy) before drawing, then draws a filled box and two trails pointing
            // back along twice the velocity. With dx 4, dy 0 and x 100, the box is at 104 and the
            // trail reaches back to 96.
            case 0: // PowerUp

                x += dx;
                y += dy;

                g.setColor(0xADADAD);
                g.fillRect(x, y, width, height);
                g.setColor(0xB8A300);
                g.drawLine(x,
                        y, x - 2 * dx,
                        y - 2 * dy);
                g.setColor(0x4E1A00);
                g.drawLine(x + 1, y + 1,
                        x - (2 * dx) + 1, y - (2 * dy) + 1);
                break;

            // Movement and drawing match type 0. In checkCollision, type 0 damages enemies, while
            // this type hurts the hero.
            case 1: // Throwing Knife

                // Show animation
                x += dx;
                y += dy;
                g.setColor(0xADADAD);
                g.fillRect(x, y, width, height);
                g.setColor(0xB8A300);
                g.drawLine(x, y, x - 2 * dx, y - 2 * dy);
                g.setColor(0x4E1A00);
                g.drawLine(x + 1, y + 1,
                        x - (2 * dx) + 1, y - (2 * dy) + 1);
                break;

            case 2: // Trap

                // A triggered trap plays sprites 6..9, each drawn twice 24 px apart. After the
                // fourth draw, frame is 4 and the trap is finished.
                if (this.triggered) {

                    spriteIndex = 6 + frame;

                    // rectsF holds four values per sprite (source x, y, width, height), so
                    // spriteIndex << 2 is the sprite's offset.
                    g.drawRegion(GameAssets.imgF, level.rectsF[(spriteIndex << 2)],
                            level.rectsF[(spriteIndex << 2) + 1],
                            level.rectsF[(spriteIndex << 2) + 2],
                            level.rectsF[(spriteIndex << 2) + 3],
                            Sprite.TRANS_NONE, this.x + 24, this.y, 0);
                    g.drawRegion(GameAssets.imgF, level.rectsF[(spriteIndex << 2)],
                            level.rectsF[(spriteIndex << 2) + 1],
                            level.rectsF[(spriteIndex << 2) + 2],
                            level.rectsF[(spriteIndex << 2) + 3],
                            Sprite.TRANS_NONE, this.x, this.y, 0);


                    frame++;

                    if (frame > 3) {
                        finished = true;
                    }

                } else {
                    // Before it is sprung, the trap shows sprite 5 and moves down by dy after
                    // drawing, so the next paint draws it lower.
                    spriteIndex = 5;
                    g.drawRegion(GameAssets.imgF, level.rectsF[(spriteIndex << 2)],
                            level.rectsF[(spriteIndex << 2) + 1],
                            level.rectsF[(spriteIndex << 2) + 2],
                            level.rectsF[(spriteIndex << 2) + 3],
                            Sprite.TRANS_NONE, this.x, this.y, 0);
                    y += dy;
                }


                break;

            case 3: // Window Kill : Danger

                // Sprite 3 is shown once, on the first paint where the hero's frame is 1. phase
                // then stays 1, so every later paint uses sprite 13 and raises the arm. If the
                // hero's frame is not 1 on the first paint, the arm starts at once.
                if ((level.hero.frame == 1) && (phase == 0)) {
                    spriteIndex = 3;
                    phase = 1;
                } else {
                    spriteIndex = 13;
                }

                // draw a blank spot first   
                g.drawRegion(GameAssets.imgE, level.rectsD[(spriteIndex * 6) + 0],
                        level.rectsD[(spriteIndex * 6) + 1],
                        level.rectsD[(spriteIndex * 6) + 2],
                        level.rectsD[(spriteIndex * 6) + 3],
                        Sprite.TRANS_NONE, this.x, this.y - 3, 0);

                // enemy arm poking out
                if (spriteIndex == 13) {

                    // rectsD holds six values per sprite, and the first four are the source
                    // rectangle. The arm is centred in a 24 px cell, so an arm 10 px wide sits at
                    // x + 7. Frames 0, 2, ..., 24 are drawn, which is 13 steps, and the element
                    // finishes when frame reaches 26.
                    spriteIndex = 5;
                    g.drawRegion(GameAssets.imgD, level.rectsD[(spriteIndex * 6) + 0],
                            level.rectsD[(spriteIndex * 6) + 1],
                            level.rectsD[(spriteIndex * 6) + 2],
                            level.rectsD[(spriteIndex * 6) + 3],
                            Sprite.TRANS_NONE, this.x + ((24 - level.rectsD[(spriteIndex * 6) + 2]) >> 1),
                            this.y - frame, 0);

                    frame += 2; // move knife up
                    if (frame > 24) {
                        finished = true;
                    }
                }

                break;

            // Same sequence as type 3; only the arm sprite differs (6 instead of 5).
            case 4:

                // Window TopKill : Danger

                if ((level.hero.frame == 1) && (phase == 0)) {
                    spriteIndex = 3;
                    phase = 1;
                } else {
                    spriteIndex = 13;
                }

                // draw a blank spot first   
                g.drawRegion(GameAssets.imgE, level.rectsD[(spriteIndex * 6) + 0],
                        level.rectsD[(spriteIndex * 6) + 1],
                        level.rectsD[(spriteIndex * 6) + 2],
                        level.rectsD[(spriteIndex * 6) + 3],
                        Sprite.TRANS_NONE, this.x, this.y - 3, 0);

                if (spriteIndex == 13) {

                    spriteIndex = 6;

                    g.drawRegion(GameAssets.imgD, level.rectsD[(spriteIndex * 6) + 0],
                            level.rectsD[(spriteIndex * 6) + 1],
                            level.rectsD[(spriteIndex * 6) + 2],
                            level.rectsD[(spriteIndex * 6) + 3],
                            Sprite.TRANS_NONE, this.x + ((24 - level.rectsD[(spriteIndex * 6) + 2]) >> 1),
                            this.y - frame, 0);

                    frame += 2; // move knife up
                    if (frame > 24) {
                        finished = true;
                    }
                }

                break;

            case 5:

                // unichi shrapnel 
                spriteIndex = (7 + phase) * 6;
                // spriteIndex already holds the rectsD offset (7 + phase) × 6. dx 0 draws both
                // halves; dx 1 draws only the piece ending at x; dx -1 draws only the mirrored
                // piece starting at x. Both are centred on y. Phases 0, 1 and 2 are shown, then
                // the element finishes; any other dx draws nothing.
                if ((dx == 0) || (dx == 1))
                {
                    g.drawRegion(GameAssets.imgD, level.rectsD[spriteIndex + 0],
                            level.rectsD[spriteIndex + 1],
                            level.rectsD[spriteIndex + 2],
                            level.rectsD[spriteIndex + 3],
                            Sprite.TRANS_NONE, this.x - level.rectsD[spriteIndex + 2],
                            this.y - (level.rectsD[spriteIndex + 3] >> 1), 0);
                }
                if ((dx == 0) || (dx == -1)) {
                    g.drawRegion(GameAssets.imgD, level.rectsD[spriteIndex + 0],
                            level.rectsD[spriteIndex + 1],
                            level.rectsD[spriteIndex + 2],
                            level.rectsD[spriteIndex + 3],
                            Sprite.TRANS_MIRROR, this.x,
                            this.y - (level.rectsD[spriteIndex + 3] >> 1), 0);
                }

                phase++;
                if (phase > 2) {
                    finished = true;
                }

                break;

            case 6: // Karma Stone : Danger

                // Draws sprite 29 + phase and then moves by dx; phase is not advanced in this
                // case.
                spriteIndex = (29 + phase) * 4;

                g.drawRegion(GameAssets.imgF, level.rectsF[spriteIndex],
                        level.rectsF[spriteIndex + 1],
                        level.rectsF[spriteIndex + 2],
                        level.rectsF[spriteIndex + 3],
                        Sprite.TRANS_NONE, this.x, this.y, 0);

                x += dx;

                break;

            case 7: // Exploding Monster : Danger

                // phase is raised before the switch, so the first paint shows phase 1. The first
                // and second paints draw the rows at source y 25 and 50. The third paint sets
                // phase 3, marks the element finished, draws row 0 in the default branch and
                // resets phase to 0. Every frame is drawn at the hero's position, not the
                // element's.
                phase++;
                if (phase > 2) {
                    finished = true;
                }

                switch (phase) {

                    case 0:
                        System.out.println("in hereeee");
                        GameAssets.drawSprite(g, level.hero.posX - 5, level.hero.posY - 10, GameAssets.imgE,
                                180, 0, 35, 25);
                        break;

                    case 1:
                        GameAssets.drawSprite(g, level.hero.posX - 5, level.hero.posY - 10, GameAssets.imgE,
                                180, 25, 35, 25);
                        break;

                    case 2:
                        GameAssets.drawSprite(g, level.hero.posX - 5, level.hero.posY - 10, GameAssets.imgE,
                                180, 50, 35, 25);
                        break;

                    default:
                        GameAssets.drawSprite(g, level.hero.posX - 5, level.hero.posY - 10, GameAssets.imgE,
                                180, 0, 35, 25);
                        phase = 0;
                        break;

                }

                break;

            case 8: // Dropping Spikes : Danger

                // timer 0 means the spikes are moving. The column grows by dy until height reaches
                // 96, then shrinks until it reaches 0. Each turn sets timer to 1, and the else
                // branch counts 1..10 and back to 0, a pause of 10 paints. With dy 8, the column
                // takes 12 paints to grow.
                if (timer == 0) {

                    if (launched == true) {
                        height -= dy;

                        if (height <= 0) {
                            launched = false;
                            timer++;
                        }

                    } else {
                        height += dy;

                        if (height >= 96) {
                            launched = true;
                            timer++;
                        }
                    }
                } else {
                    timer = (timer < 10 ? timer + 1 : 0);
                }

                spriteIndex = (31 + phase) * 4;

                // Builds the column from slices dy pixels tall cut from sprite 31 + phase, so dy
                // must be positive for the loop to advance. The mouth sprite is drawn at the
                // column's bottom edge, y + height.
                for (int spike = 0; spike < height; spike += dy) {
                    g.drawRegion(GameAssets.imgF, level.rectsF[spriteIndex + 0],
                            level.rectsF[spriteIndex + 1],
                            level.rectsF[spriteIndex + 2],
                            dy,
                            Sprite.TRANS_NONE, this.x, this.y + spike, 0);
                }

                // Draw Mouth >> open it up a bit
                spriteIndex = (32 + phase) * 4;

                g.drawRegion(GameAssets.imgF, level.rectsF[spriteIndex + 0],
                        level.rectsF[spriteIndex + 1],
                        level.rectsF[spriteIndex + 2],
                        level.rectsF[spriteIndex + 3],
                        Sprite.TRANS_NONE, this.x, this.y + height, 0);

                break;

            case 9: // Ground Spikes: Danger

                // phase steps 0 → 1 → 2, pauses for 8 paints (timer 1..8), steps back 2 → 1 → 0
                // and pauses again. checkCollision only hurts while phase is 0, which is reached
                // on the same paint that starts the pause.
                if (timer == 0) {

                    if (launched == true) {

                        phase--;
                        if (phase <= 0) {
                            launched = false;
                            timer++;
                        }

                    } else {
                        phase++;
                        if (phase >= 2) {
                            launched = true;
                            timer++;
                        }
                    }
                } else {
                    timer = (timer < 8 ? timer + 1 : 0);
                }

                spriteIndex = 104;

                // rectsF offset 104 is sprite 26. Its frames sit side by side, so phase times the
                // frame width moves the source x to the current frame.
                g.drawRegion(GameAssets.imgF, level.rectsF[spriteIndex] + (phase * level.rectsF[spriteIndex + 2]),
                        level.rectsF[spriteIndex + 1],
                        level.rectsF[spriteIndex + 2],
                        level.rectsF[spriteIndex + 3],
                        Sprite.TRANS_NONE, this.x, this.y + height, 0);

                break;

            // Same picture as type 9, but phase is not changed here, so the first frame is always
            // shown. In checkCollision, this type sets health to 0.
            case 10: // Static Ground Spikes : Danger

                spriteIndex = 104;

                g.drawRegion(GameAssets.imgF, level.rectsF[spriteIndex] + (phase * level.rectsF[spriteIndex + 2]),
                        level.rectsF[spriteIndex + 1],
                        level.rectsF[spriteIndex + 2],
                        level.rectsF[spriteIndex + 3],
                        Sprite.TRANS_NONE, this.x, this.y + height, 0);

                break;

            case 11: // Unichi run falling : Danger

                // Nothing is drawn for the first two paints. From frame 3 on, a '~' map cell
                // becomes '@', sprite 33 + phase is drawn timer pixels down, and the drop grows by
                // dy each paint. Frames 3..7 draw sprites 33..37; on frame 7 phase becomes 5 and
                // the element finishes.
                spriteIndex = (33 + phase) * 4;

                frame++;
                if (frame >= 3) {

                    if (level.map[row][column] == '~') {
                        level.map[row][column] = '@';
                    }

                    g.drawRegion(GameAssets.imgF, level.rectsF[spriteIndex],
                            level.rectsF[spriteIndex + 1],
                            level.rectsF[spriteIndex + 2],
                            level.rectsF[spriteIndex + 3],
                            Sprite.TRANS_NONE, this.x, this.y + timer, 0);
                    timer += dy;
                    phase++;
                }

                // On frame 4, the fall spreads to one neighbouring '~' cell, checking right first,
                // through a new type 11 element 24 px away. This cell was already set to '@' on
                // frame 3, so the new element cannot spread back into it.
                if (frame == 4) {
                    if (level.map[row][column + 1] == '~') {
                        level.addElement(new GameElement(this.x + 24, this.y, 24, 24, 0, 6, false, 11, column + 1, row, level));
                    } else if (level.map[row][column - 1] == '~') {
                        level.addElement(new GameElement(this.x - 24, this.y, 24, 24, 0, 6, false, 11, column - 1, row, level));
                    }

                } else if (phase > 4) {

                    frame = 0;
                    finished = true;
                }
                break;

            case 12: // Karma Fishing Point : Danger Power

                // The rope is 75 px long on every paint and hangs from a point 75 px above the
                // element. angle starts at 0 and becomes 85 on first use; after that it stays
                // within 45..135, so it never returns to 0.
                timer = 75;

                this.anchorX = this.x;
                this.anchorY = this.y - timer;

                angle = (angle == 0 ? 85 : angle);

                // The trig results are divided by 255 to scale the 75 px length. The end point is
                // computed before the angle is stepped below, so the drawn rope uses the angle
                // from before this paint's step.
                this.targetX = this.anchorX + ((timer * GameAssets.cos(angle)) / 255);
                this.targetY = this.anchorY + ((timer * GameAssets.sin(angle)) / 255);



                // triggered and hero state 30 are both set in checkCollision when the hero grabs
                // the rope. While he holds it, he is placed at the rope end and the angle moves 8
                // per paint, reversing at 45 and 135. Example: angle 130 with dx -1 gives 138,
                // which is clamped to 135 and dx flips to 1.
                if (triggered && (level.hero.state == 30)) {
                    level.hero.posX = this.targetX;
                    level.hero.posY = this.targetY;
                    angle -= 8 * dx;

                    if (angle > 135) {
                        angle = 135;
                        dx *= -1;
                    } else if (angle < 45) {
                        angle = 45;
                        dx *= -1;
                    }
                    // hero frame follows the swing angle
                    if (angle < 90) {
                        // Angles 90..100 give hero frame 0; on either side the frame is 1 or 2,
                        // swapped by the hero's facing.
                        level.hero.frame = (byte) ((level.hero.direction == 1) ? 1 : 2);
                    } else if (angle > 100) {
                        level.hero.frame = (byte) ((level.hero.direction == 1) ? 2 : 1);
                    } else {
                        level.hero.frame = 0;
                    }


                } else {
                    // The idle rope sways by dx per paint between 85 and 95. With dx 0 it hangs
                    // still.
                    angle -= dx;

                    if (angle > 95) {
                        angle = 95;
                        dx *= -1;
                    } else if (angle < 85) {
                        angle = 85;
                        dx *= -1;
                    }
                }


                // Three parallel solid lines give the rope its thickness, and the dotted line
                // drawn last over the middle one adds texture. The stroke style is then set back
                // to SOLID for what is drawn after.
                g.setStrokeStyle(Graphics.SOLID);
                g.setColor(0);
                g.drawLine(this.anchorX - 1, this.anchorY, this.targetX - 1, this.targetY);
                g.setColor(0x342C00);
                g.drawLine(this.anchorX, this.anchorY, this.targetX, this.targetY);
                g.setColor(0x515500);
                g.drawLine(this.anchorX + 1, this.anchorY, this.targetX + 1, this.targetY);

                g.setStrokeStyle(Graphics.DOTTED);
                g.setColor(0x787200);
                g.drawLine(this.anchorX, this.anchorY, this.targetX, this.targetY);
                g.setStrokeStyle(Graphics.SOLID);

                break;

            case 13: // Spice Plant  : Danger

                // Draws one of five growth frames, each with its own offset so the plant stays
                // anchored. phase is only reset here, by the default branch.
                switch (phase) {

                    case 0:
                        GameAssets.drawSprite(g,
                                this.x + 2, this.y, GameAssets.imgF,
                                0, 0, 25, 13);
                        break;

                    case 1:
                        GameAssets.drawSprite(g,
                                this.x - 1, this.y, GameAssets.imgF,
                                26, 0, 29, 14);
                        break;

                    case 2:
                        GameAssets.drawSprite(g,
                                this.x - 3, this.y - 1, GameAssets.imgF,
                                56, 0, 32, 17);
                        break;

                    case 3:
                        GameAssets.drawSprite(g,
                                this.x - 7, this.y - 1, GameAssets.imgF,
                                89, 0, 39, 21);
                        break;

                    default:
                        GameAssets.drawSprite(g,
                                this.x - 7, this.y - 1, GameAssets.imgF,
                                129, 0, 39, 25);
                        phase = 0;
                        break;

                }

                // Update tick counter to slow down the animation
                tickCounter++;

                // If it's time to update our animation...
                if (tickCounter > 4) {

                    // move up
                    if (direction == 1) {

                        bobOffset += 1;

                        if (bobOffset > 20) {
                            bobOffset = 20;
                            direction = -1;
                        }
                    } else {

                        bobOffset -= 1;

                        if (bobOffset < 0) {

                            // On passing below 0, the offset restarts at 1 rather than 0 and the
                            // climb resumes.
                            bobOffset = 1;
                            direction = 1;
                        }
                    }

                    tickCounter = 0;
                }
                break;

            case 14: // Exploding Monster : Danger

                // draw a blank spot first
                spriteIndex = 3;

                // Same rising arm as types 3 and 4 but with no trigger. The blank spot is drawn 24
                // px lower and the arm starts 12 px down; it finishes after 13 steps.
                g.drawRegion(GameAssets.imgD, level.rectsD[(spriteIndex * 6) + 0],
                        level.rectsD[(spriteIndex * 6) + 1],
                        level.rectsD[(spriteIndex * 6) + 2],
                        level.rectsD[(spriteIndex * 6) + 3],
                        Sprite.TRANS_NONE, this.x, this.y + 24, 0);

                // Enemy arm poking out here!
                spriteIndex = 6;

                g.drawRegion(GameAssets.imgD, level.rectsD[(spriteIndex * 6) + 0],
                        level.rectsD[(spriteIndex * 6) + 1],
                        level.rectsD[(spriteIndex * 6) + 2],
                        level.rectsD[(spriteIndex * 6) + 3],
                        Sprite.TRANS_NONE, this.x + ((24 - level.rectsD[(spriteIndex * 6) + 2]) >> 1),
                        this.y - frame + 12, 0);

                frame += 2; // move knife up
                if (frame > 24) {
                    finished = true;
                }

                break;

            case 15: // Bomb Shooter : Danger

                // Same trigger as type 3, but the rising piece is a fixed 12 × 11 region of imgE
                // instead of a rectsD sprite.
                if ((level.hero.frame == 1) && (phase == 0)) {
                    spriteIndex = 3;
                    phase = 1;
                } else {
                    spriteIndex = 13;
                }

                // draw a blank spot first
                g.drawRegion(GameAssets.imgE, level.rectsD[(spriteIndex * 6) + 0],
                        level.rectsD[(spriteIndex * 6) + 1],
                        level.rectsD[(spriteIndex * 6) + 2],
                        level.rectsD[(spriteIndex * 6) + 3],
                        Sprite.TRANS_NONE, this.x, this.y - 3, 0);

                // enemy arm poking out
                if (spriteIndex == 13) {

                    GameAssets.drawSprite(g,
                            this.x, this.y - frame,
                            GameAssets.imgE, 169, 122, 12, 11);

                    frame += 2;

                    if (frame > 24) {
                        finished = true;
                    }
                }

                break;

            case 16: // Bomb Shooter Ball >> Danger

                // frame counts paints. Paints 1 and 2 move the ball down by dy and draw rectsC
                // offset 172. Paint 3 moves it back up by dy and draws offset 176 with fixed
                // offsets. Paint 4 adds a type 4 element sized from rectsC 182 and 183 and ends
                // the ball; the spawn point uses the left or right offset table according to the
                // sign of direction.
                frame++;

                if (frame < 3) {
                    spriteIndex = 172;

                    y += dy;
                    // draw the ball now
                    g.drawRegion(Images.sheets[8], GameAssets.rectsC[spriteIndex + 0], GameAssets.rectsC[spriteIndex + 1],
                            GameAssets.rectsC[spriteIndex + 2], GameAssets.rectsC[spriteIndex + 3], Sprite.TRANS_NONE,
                            this.x, this.y, 0);

                } else if (frame < 4) {
                    // draw unmoving ball
                    spriteIndex = 176;
                    y -= dy;

                    g.drawRegion(Images.sheets[8], GameAssets.rectsC[spriteIndex + 0], GameAssets.rectsC[spriteIndex + 1],
                            GameAssets.rectsC[spriteIndex + 2], GameAssets.rectsC[spriteIndex + 3], Sprite.TRANS_NONE,
                            this.x + (GameAssets.leftOffsets[88]),
                            this.y + (GameAssets.leftOffsets[89]),
                            0);

                } else {
                    //explosion
                    level.addElement(new GameElement(this.x + (this.direction < 0 ? GameAssets.leftOffsets[90] : GameAssets.rightOffsets[90]),
                            this.y + (this.direction < 0 ? GameAssets.leftOffsets[87] : GameAssets.rightOffsets[87]),
                            GameAssets.rectsC[182], GameAssets.rectsC[183], 0, 24, false, 4, 0, 0, this.level));


                    this.finished = true;

                }

                break;

            case 17: //carom ball

                // checkCollision sets triggered when the ball touches the hero. The next paint
                // scatters 8 copies of rectsC offset 184 with random MIDP transforms (0..7) around
                // the ball, then finishes it. With width 16, x offsets range from -8 to 16.
                if (triggered) {
                    //explode
                    spriteIndex = 184;
                    for (int explode = 0; explode < 8; explode++) {

                        g.drawRegion(Images.sheets[8], GameAssets.rectsC[spriteIndex + 0], GameAssets.rectsC[spriteIndex + 1],
                                GameAssets.rectsC[spriteIndex + 2], GameAssets.rectsC[spriteIndex + 3], GameAssets.random(0, 7),
                                this.x + GameAssets.random(-this.width >> 1, this.width),
                                this.y + GameAssets.random(-this.height >> 1, this.height >> 1),
                                0);

                    }

                    this.finished = true;


                } else {
                    // as it hovers
                    this.y += dy;
                    spriteIndex = 180;

                    g.drawRegion(Images.sheets[8], GameAssets.rectsC[spriteIndex + 0], GameAssets.rectsC[spriteIndex + 1],
                            GameAssets.rectsC[spriteIndex + 2], GameAssets.rectsC[spriteIndex + 3], Sprite.TRANS_NONE,
                            this.x, this.y, 0);

                }


                break;

            case 18: // Flying Centipede : Danger
                // arc is a local variable reset to 50 on every paint. Only the launch paint
                // replaces it with timer / 2, so the height formula uses 50 on all later paints.
                int arc = 50;

                // has it just appeared?
                if (launched == false) {

                    // is it moving backwards?
                    this.direction = (byte) (this.dx < 0 ? -1 : 1);

                    // One-time launch. The dive goal is set beside the hero: two widths past him
                    // when moving left, one width before him when moving right. timer is half the
                    // distance to the goal, at least 24. Example: x 200, hero posX 100, width 20,
                    // dx negative gives goal 140, timer 30, anchorX 170 and angle 30.
                    targetX = level.hero.posX + (direction < 0 ? width * 2 : -width);
                    targetY = this.y;

                    this.timer = Math.abs(this.x - targetX);
                    this.timer >>= 1; // divide by 2

                    if (timer < 24) {
                        timer = 24;
                    }

                    arc = timer >> 1;


                    // With direction -1, anchorX is x - timer and angle is timer, so x = angle +
                    // anchorX starts exactly where the element is; the same holds mirrored for
                    // direction 1.
                    this.anchorX = this.x + (direction < 0 ? -timer : timer);
                    this.anchorY = this.y;

                    angle = (direction < 0 ? timer : -timer);

                    launched = true;

                    // aim at hero
                    startX = level.hero.posX + (direction < 0 ? width : 0);
                    startY = this.y + level.hero.height;

                    // aimAt sets dx and dy for the later dive, from the goal toward a point at the
                    // hero, and overwrites startX and startY with distances. targetX is then set
                    // to x so that the first anchor shift below is 0.
                    this.aimAt(targetX, targetY, startX, startY, 3);

                    targetX = x; // for enemy
                }



                // In frame 0, targetX and targetY hold the position from the end of the previous
                // paint. Any change made to x and y outside paint is therefore carried over to the
                // anchor; otherwise the shift is 0.
                switch (frame) {

                    case 0:
                        // increase the angle
                        anchorX += (x - targetX);
                        anchorY += (y - targetY);

                        // Height is a parabola in angle: at angle ±timer, y equals anchorY, and at
                        // angle 0 it is arc pixels higher. angle steps by 5 toward the other side.
                        // With timer 30 it runs 30, 25, ..., -30, and when it reaches -35, frame
                        // becomes 1.
                        x = (angle) + anchorX;
                        y = (((arc * angle * angle) / (timer * timer)) + anchorY) - arc;

                        if (direction == -1) {
                            angle -= 5;

                            if (angle < -timer) {
                                this.frame = 1;
                            }

                        } else {
                            angle += 5;
                            if (angle > timer) {
                                this.frame = 1;
                            }

                        }

                        break;
                    // Frame 1 is a straight dive along the aimAt velocity. It stops once
                    // triggered, so the flame plays in place.
                    case 1:
                        // intially in dive

                        if (!triggered) {
                            x += dx;
                            y += dy;
                        }



                        break;

                }

                // draw another hidden enemy behind him
                g.drawRegion(GameAssets.imgE, 169,
                        122, 12, 11, Sprite.TRANS_NONE,
                        targetX, targetY, 0);
                // The region above was drawn at the previous paint's position. targetX and targetY
                // now take the current position, for the next paint's shift and draw.
                targetX = x;
                targetY = y;

                //flame animation
                if (triggered) {

                    // Once a touch on the hero sets triggered, four flame frames play, one per
                    // paint, and the fourth ends the element.
                    switch (phase) {

                        case 0:
                            g.drawRegion(GameAssets.imgE, 108, 132, 31, 36,
                                    Sprite.TRANS_NONE, x, y, 0);
                            phase++;

                            break;
                        case 1:
                            g.drawRegion(GameAssets.imgE, 74, 132, 33, 39,
                                    Sprite.TRANS_NONE, x, y, 0);
                            phase++;
                            break;
                        case 2:
                            g.drawRegion(GameAssets.imgE, 36, 132, 38, 40,
                                    Sprite.TRANS_NONE, x, y, 0);
                            phase++;
                            break;

                        case 3:
                            g.drawRegion(GameAssets.imgE, 0, 132, 35, 29,
                                    Sprite.TRANS_NONE, x, y, 0);


                            phase = 0;
                            this.finished = true;
                            break;
                    }
                }


                break;

            case 19:

                // boss stone
                this.x += this.dx;

                // Moves horizontally by dx before drawing a fixed 21 × 4 region; checkCollision
                // ends it on contact with the hero.
                g.drawRegion(GameAssets.imgE, 172, 98, 21, 4,
                        Sprite.TRANS_NONE, this.x, this.y, 0);

                break;

            case 20: // Boomerang

                // has it just appeared?
                if (launched == false) {

                    // is it moving backwards?
                    this.direction = (byte) (this.dx < 0 ? -1 : 1);

                    // Same launch setup as type 18, except that there is no arc variable, so the
                    // flight height is 50 px on every paint.
                    targetX = level.hero.posX + (direction < 0 ? width * 2 : -width);
                    targetY = this.y;

                    this.timer = Math.abs(this.x - targetX);
                    this.timer >>= 1; // divide by 2

                    if (timer < 24) {
                        timer = 24;
                    }

                    this.anchorX = this.x + (direction < 0 ? -timer : timer);
                    this.anchorY = this.y;

                    angle = (direction < 0 ? timer : -timer);

                    launched = true;

                    // aim at hero
                    startX = level.hero.posX + (direction < 0 ? width : 0);
                    startY = this.y + level.hero.height;

                    this.aimAt(targetX, targetY, startX, startY, 3);

                    targetX = x; // for enemy
                }

                switch (frame) {

                    case 0:
                        // increase the angle
                        anchorX += (x - targetX);
                        anchorY += (y - targetY);

                        x = (angle) + anchorX;
                        // Same parabola as type 18 with a fixed height: at angle 0, y is anchorY -
                        // 50. The product is formed before dividing by timer squared, so integer
                        // truncation stays small.
                        y = (((50 * angle * angle) / (timer * timer)) + anchorY) - 50;

                        if (direction == -1) {
                            angle -= 5;

                            if (angle < -timer) {
                                this.frame = 1;
                            }
                        } else {
                            angle += 5;
                            if (angle > timer) {
                                this.frame = 1;
                            }
                        }

                        break;
                    case 1:
                        //in dive
                        if (!triggered) {
                            x += dx;
                            y += dy;

                        }

                        break;
                }

                // draw another hidden enemy behind him
                g.drawRegion(GameAssets.imgE, 169,
                        122, 12, 11, Sprite.TRANS_NONE,
                        targetX, targetY, 0);
                targetX = x;
                targetY = y;


                //flame animation

                if (triggered) {

                    // checkCollision sets triggered only when the boomerang kills an enemy; the
                    // flame then plays four frames and ends it. While not triggered, phase is held
                    // at 0.
                    switch (phase) {

                        case 0:
                            g.drawRegion(GameAssets.imgE, 108, 132, 31, 36,
                                    Sprite.TRANS_NONE, x, y, 0);
                            phase++;

                            break;
                        case 1:
                            g.drawRegion(GameAssets.imgE, 74, 132, 33, 39,
                                    Sprite.TRANS_NONE, x, y, 0);
                            phase++;
                            break;
                        case 2:
                            g.drawRegion(GameAssets.imgE, 36, 132, 38, 40,
                                    Sprite.TRANS_NONE, x, y, 0);
                            phase++;

                            break;
                        case 3:
                            g.drawRegion(GameAssets.imgE, 0, 132, 35, 29,
                                    Sprite.TRANS_NONE, x, y, 0);


                            phase = 0;
                            this.finished = true;
                            break;
                    }
                }

                else
                    phase =0;

                break;

            case 21: //plant1


                // Determine which sprite to use...
                phase = (byte) GameAssets.random(0, 2);

                // phase is drawn at random on each paint, so the plant flickers among three frames
                // and the stored phase has no effect on the next paint.
                switch (phase) {

                    case 0:
                        g.drawRegion(GameAssets.imgF, 55, 140, 25, 41, Sprite.TRANS_NONE, this.x, this.y, 0);
                        break;

                    case 1:
                        g.drawRegion(GameAssets.imgF, 80, 140, 25, 41, Sprite.TRANS_NONE, this.x, this.y, 0);
                        break;

                    case 2:
                        g.drawRegion(GameAssets.imgF, 105, 140, 25, 41, Sprite.TRANS_NONE, this.x, this.y, 0);
                        break;
                }

                break;
            case 22: // Plant 2
                // Stage 4 uses the taller 24 × 48 frames and leaves the type switch early; other
                // stages use 10 × 34 frames. The random pick happens on every paint, as in type
                // 21.
                phase = (byte) GameAssets.random(0, 2);

                if (GameAssets.stage == 4) {
                    switch (phase) {
                        case 0:
                            g.drawRegion(GameAssets.imgE, 140, 136, 24, 48, Sprite.TRANS_NONE, this.x, this.y, 0);
                            break;

                        case 1:
                            g.drawRegion(GameAssets.imgE, 165, 136, 24, 48, Sprite.TRANS_NONE, this.x, this.y, 0);
                            break;

                        case 2:
                            g.drawRegion(GameAssets.imgE, 190, 136, 24, 48, Sprite.TRANS_NONE, this.x, this.y, 0);
                            break;
                    }

                    break; // very IMPORTANT :)
                }

                switch (phase) {

                    case 0:
                        g.drawRegion(GameAssets.imgE, 149, 49, 10, 34, Sprite.TRANS_NONE,
                                this.x, this.y, 0);
                        break;

                    case 1:
                        g.drawRegion(GameAssets.imgE, 159, 49, 10, 34, Sprite.TRANS_NONE,
                                this.x, this.y, 0);
                        break;

                    case 2:
                        g.drawRegion(GameAssets.imgE, 169, 49, 10, 34, Sprite.TRANS_NONE,
                                this.x, this.y, 0);
                        break;
                }


                break;

            case 23: // Bouncing Ball

                if (triggered) {

                    // Each step requires delay to be 0. phase 0..3 picks the frame. On the paint
                    // where phase would reach 4, the ball resets: phase 0, untriggered, just above
                    // the top edge, at its map column less the scroll (column 10 with scrollX 100
                    // gives x 140).
                    if (delay == 0) {

                        phase++;
                        if (phase > 3) { // start & sink back to initial position
                            phase = 0;
                            this.anchorY = 0;
                            triggered = false;
                            this.x = (this.column * 24) - level.scrollX;
                            this.y = -this.height;
                        }
                    }

                } else {
                    // check if i have been touched

                    this.y += 18;

                    this.anchorX = this.x + (width >> 1);
                    this.anchorY = 0;

                    // An untriggered ball falls 18 px per paint. A hit from the hero's attack sets
                    // triggered and adds 100 score, and the break leaves the type switch, so
                    // nothing is drawn on that paint. Otherwise the ball's own collision check
                    // runs here as well as at the end of paint.
                    if (this.hitsPlayer()) {
                        triggered = true;

                        level.score += 100;
                        break;

                    } // check if i have touched any wall
                    else {
                        this.checkCollision();
                    }
                }

                // animIndex counts frames from animBase[7]. rectsC holds 4 values per frame and
                // each offset table holds 2, chosen by facing.
                byte animIndex = (byte) (GameAssets.animBase[7] + phase);

                // Draw the flame
                g.drawRegion(GameAssets.imgE, GameAssets.rectsC[(animIndex * 4)],
                        GameAssets.rectsC[(animIndex * 4) + 1],
                        GameAssets.rectsC[(animIndex * 4) + 2],
                        GameAssets.rectsC[(animIndex * 4) + 3],
                        Sprite.TRANS_NONE,
                        x + (direction == 1 ? GameAssets.rightOffsets[animIndex * 2]
                        : GameAssets.leftOffsets[animIndex * 2]),
                        y + (direction == 1 ? GameAssets.rightOffsets[(animIndex * 2) + 1]
                        : GameAssets.leftOffsets[(animIndex * 2) + 1]),
                        0);


                break;

            case 24: // Magic Token

                // Stage 2 steps a four-frame cycle once per paint and then leaves the type switch.
                // Other stages pick one of three 11 px frames at random on each paint, at source x
                // 0, 11 or 22.
                if (GameAssets.stage == 2) {
                    // chopped carrot
                    switch (phase) {

                        case 0:
                            GameAssets.drawSprite(g, this.x, this.y,
                                    GameAssets.imgE, 147, 84, 9, 11);
                            phase++;
                            break;

                        case 1:
                            GameAssets.drawSprite(g, this.x, this.y,
                                    GameAssets.imgE, 157, 85, 10, 10);
                            phase++;
                            break;

                        case 2:
                            GameAssets.drawSprite(g, this.x, this.y,
                                    GameAssets.imgE, 167, 85, 10, 10);
                            phase++;
                            break;

                        case 3:
                            GameAssets.drawSprite(g, this.x, this.y,
                                    GameAssets.imgE, 178, 85, 10, 9);
                            phase = 0;
                            break;

                    }// end switch loop
                    break; // very very important
                }


                GameAssets.drawSprite(g, this.x, this.y,
                        GameAssets.imgE, GameAssets.random(0, 2) * 11, 0, 11, 11);
                break;

            case 25: // Enemy Death Blast

                // Three blast frames from rectsD, sprites 10..12, each shifted on both axes by its
                // fifth table entry. The element finishes after the third.
                spriteIndex = (10 + phase) * 6;

                g.drawRegion(GameAssets.imgD, level.rectsD[spriteIndex + 0],
                        level.rectsD[spriteIndex + 1],
                        level.rectsD[spriteIndex + 2],
                        level.rectsD[spriteIndex + 3],
                        Sprite.TRANS_NONE, this.x + level.rectsD[spriteIndex + 4],
                        this.y + level.rectsD[spriteIndex + 4], 0);

                phase++;

                if (phase > 2) {
                    this.finished = true;
                }

                break;

        }
        }

        catch (Exception e) {
            System.out.println(phase + "err in Elements draw " + this.type + " type>>" + e);
        }


        // Check if i lie outside s-screen
        if ((!level.onScreen(x, y, width, height)) && (type != 11)) {

            // Leaving the screen ends the element, type 24 too, so a map cell below is given back
            // only once. Type 11 is exempt from this whole block.
            this.finished = true;

            // Alter map cell if true
            if ((this.type == 8) ||
                    (this.type == 9) ||
                    (this.type == 10) ||
                    (this.type == 24)) {
                // Only types 8, 9, 10 and 24 lower their map cell, by 32, and only on a paint
                // where they are off screen.
                level.map[row][column] -= 32;
            } // end if
        } // end if



        // Runs for every type, even one just marked finished; the cases that care test finished
        // themselves.
        checkCollision();

    } // end paint gele

    /**
     * Check collision with player & other nearby enemies
     */
    private void checkCollision() {
        try {
            // Types with no case here (3, 4, 5, 7, 11, 13 to 16, 21, 22 and 25) never collide. Any
            // exception is caught and printed, leaving whatever state was already changed.
            switch (type) {

                case 0: // Powerup

                    // Find the first enemy hit by the power-up
                    for (int i = 0; i < level.enemies.length; i++) {
                        // Scans enemies in array order and acts only on the first live one that
                        // overlaps. The enemy box is shrunk by 16 px on the left, 10 on top, 9 on
                        // the right and 2 at the bottom.
                        if ((level.enemies[i] != null) && (level.enemies[i].dead == false)) {
                            // Each hit adds 10 damage, so an enemy with health 30 dies on the
                            // third hit. A kill adds 100 score; it sets drop to 0 for kind 0 or 1
                            // and to 4 for kind 3, and leaves kind 2's drop unchanged. A type 25
                            // blast is added on every hit, lethal or not, and the power-up ends.
                            if (GameAssets.overlaps(this.x, this.y, this.width, this.height,
                                    level.enemies[i].x + 16,
                                    level.enemies[i].y + 10,
                                    level.enemies[i].width - 25,
                                    level.enemies[i].height - 12)) {

                                // Damage the enemy
                                level.enemies[i].damage += 10;

                                // If he's dead...
                                if (level.enemies[i].damage >= level.enemies[i].health) {

                                    // Kill the bastard
                                    level.enemies[i].dead = true;

                                    // Award player for kill
                                    level.score += 100;

                                    // Drop type depends on the enemy kind
                                    if (level.enemies[i].kind < 2) {
                                        level.enemies[i].drop = 0;
                                    } // Special monster! Phoenix
                                    else if (level.enemies[i].kind == 3) {
                                        level.enemies[i].drop = 4;
                                    } // end if
                                    // No magic power
                                    level.enemies[i].power = 0;
                                } // end if


                                // Add a blast at present location
                                level.addElement(new GameElement(this.x, this.y,
                                        0, 0, 0, 0, false, 25,
                                        0, 0, this.level));

                                // The power-up is done for now
                                finished = true;

                                return; // only one monster killed per powerup

                            }
                        } // end if
                    } // end loop
                    break;

                case 1: // Knife
                case 6: // karma stone
                    // Only hurts a hero who is not already hurt, and only sets hurtPending,
                    // without changing health here. In hero states 8 and 15 only the lower half of
                    // his box counts, and the element box is made 4 px wider.
                    if (!(level.hero.hurtPending) && !(finished) && !(triggered)) {

                        if (GameAssets.overlaps(this.x, this.y, this.width + 4, this.height,
                                level.hero.posX + 6, level.hero.posY + ((level.hero.state == 8) || (level.hero.state == 15) ? level.hero.height / 2 : 0),
                                level.hero.width - 6, level.hero.height / ((level.hero.state == 8) || (level.hero.state == 15) ? 2 : 1))) {

                            level.hero.hurtPending = true;

                            // Kill the knife
                            this.finished = true;

                            // Add an explosion
                            level.addElement(new GameElement(this.x, this.y,
                                    0, 0, 0, 0, false, 7,
                                    0, 0, this.level));

                        } // end if


                    } // If it collides with the player, present element is kaput

                    // More checking?
                    if (this.finished == true) {
                        return;
                    }

                    // Enemy hit?
                    if (this.hitsPlayer()) {
                        this.finished = true;
                        level.addElement(new GameElement(this.x, this.y,
                                0, 0, 0, 0, false, 7,
                                0, 0, this.level));


                    }
                    break;

                case 2: // Trap kill


                    // Compares full boxes; a hit costs 5 health.
                    if (!(level.hero.hurtPending) && !(finished) && !(triggered)) {
                        if (GameAssets.overlaps(this.x, this.y, this.width, this.height,
                                level.hero.posX, level.hero.posY,
                                level.hero.width,
                                level.hero.height)) {

                            // Set the flag to show that player has been hurt
                            level.hero.hurtPending = true;

                            // Damage level health
                            level.health -= 5;

                        }
                    } // end if

                    break;

                case 8: // Dropping spikes

                    if (!(level.hero.hurtPending) && !(finished) && !(triggered)) {
                        // Only the 24 px band below the column's end hurts. The hero box is his
                        // top half normally, and in state 8 a quarter-height band starting at his
                        // middle.
                        if (GameAssets.overlaps(this.x, this.y + this.height, this.width, 24,
                                level.hero.posX, level.hero.posY + ((level.hero.state == 8) ? level.hero.height / 2 : 0),
                                level.hero.width, level.hero.height / ((level.hero.state == 8) ? 4 : 2))) {

                            // Set the flag to show that player has been hurt
                            level.hero.hurtPending = true;

                            // Damage level health
                            level.health -= 5;
                        } // end if
                    } // endif

                    // If the player walks into the spikes, push him out
                    if (GameAssets.overlaps(level.hero.posX, level.hero.posY,
                            level.hero.width,
                            level.hero.height, this.x, this.y, this.width, this.height + 24)) {

                        // Push him left or right
                        if (level.hero.posX < this.x) {
                            // Puts the hero flush against the side he came from. With spikes at x
                            // 120, width 24, and a hero 20 wide, posX 110 becomes 100 and posX 130
                            // becomes 144.
                            level.hero.posX = (this.x - level.hero.width);
                        } else {
                            level.hero.posX = (this.x + this.width);
                        }

                    } // end if x2

                    break;

                case 9: // Ground spikes trap

                    // If player gets hit
                    if (!(level.hero.hurtPending) && !(finished) && (phase == 0)) {
                        // Hurts only while phase is 0; the paint logic pauses with phase at 0 for
                        // 8 paints.
                        if (GameAssets.overlaps(this.x, this.y, this.width, this.height,
                                level.hero.posX, level.hero.posY + ((level.hero.state == 8) ? level.hero.height / 2 : 0),
                                level.hero.width,
                                level.hero.height / ((level.hero.state == 8) ? 2 : 1))) {

                            // Set the flag to show that player has been hurt
                            level.hero.hurtPending = true;

                            // Damage level health
                            level.health -= 5;

                        } // end if
                    } // endif
                    break;

                case 10: // Static Ground Spikes Trap

                    // If player gets hit
                    if (!(level.hero.hurtPending) && !(finished)) {
                        // Any touch sets health to 0 instead of taking 5.
                        if (GameAssets.overlaps(this.x, this.y, this.width, this.height,
                                level.hero.posX, level.hero.posY + ((level.hero.state == 8) ? level.hero.height / 2 : 0),
                                level.hero.width,
                                level.hero.height / ((level.hero.state == 8) ? 2 : 1))) {
                            // Set health to zero
                            level.health = 0;
                        } // end if
                    } // endif
                    break;

                case 12: // Karma Fishing

                    if (level.hero.state != 30) {
                        // Tests the middle third of the hero's upper half against a 34 × 44 box at
                        // the element. On contact the hero's speed is 0 and he is centred on x. He
                        // grabs the rope only when posY is at least y - 24; his facing then
                        // becomes the swing direction and he enters state 30, which paint's type
                        // 12 branch follows.
                        if (GameAssets.overlaps(level.hero.posX + (level.hero.width / 3), level.hero.posY,
                                level.hero.width / 3, level.hero.height >> 1,
                                this.x, this.y,
                                34, 44)) {

                            level.hero.moveDone = true;
                            level.hero.posX = 0;
                            level.hero.speed = 0;

                            level.hero.posX = this.x - (level.hero.width / 2);


                            if (level.hero.posY >= this.y - 24) {

                                this.dx = level.hero.direction;
                                level.hero.state = 30;

                                //update
                                level.hero.posX = this.x;
                                level.hero.posY = this.y;

                                triggered = true;
                            }
                        } // end if
                    } // end if
                    break;

                case 17: // Carom Ball

                    // Check if player is hit
                    if (!(finished) && !(triggered)) {
                        // A touch costs 5 health and sets triggered, so the next paint plays the
                        // burst and ends the ball. Unlike the traps, this check does not look at
                        // hurtPending.
                        if (GameAssets.overlaps(this.x, this.y, this.width, this.height,
                                level.hero.posX, level.hero.posY + ((level.hero.state == 8) ? level.hero.height / 2 : 0),
                                level.hero.width,
                                level.hero.height / ((level.hero.state == 8) ? 2 : 1))) {

                            triggered = true;

                            // Set the flag to show that player has been hurt
                            level.hero.hurtPending = true;

                            // Damage level health
                            level.health -= 5;
                        } // end if
                    } // endif

                    break;

                case 18: // Flying Centipede

                    // Check if player is hit
                    if (!(finished) && !(triggered)) {
                        // As with type 17, a touch costs 5 health and triggers the flame, which
                        // also stops the dive.
                        if (GameAssets.overlaps(this.x, this.y, this.width, this.height,
                                level.hero.posX, level.hero.posY + ((level.hero.state == 8) ? level.hero.height / 2 : 0),
                                level.hero.width,
                                level.hero.height / ((level.hero.state == 8) ? 2 : 1))) {

                            // Set the flag to show that player has been hurt
                            level.hero.hurtPending = true;

                            // Damage level health
                            level.health -= 5;

                            triggered = true;

                        } // end if
                    } // endif

                    break;

                case 19: // Boss stone : Danger

                    if (!(finished)) {
                        // No hit while the hero is in state 8. A hit adds a type 7 explosion, sets
                        // hurtPending without changing health, and ends the stone.
                        if (GameAssets.overlaps(this.x, this.y, this.width, this.height,
                                level.hero.posX, level.hero.posY,
                                level.hero.width,
                                level.hero.height) && (level.hero.state != 8)) {

                            // Add an explosion...
                            level.addElement(new GameElement(this.x, this.y,
                                    0, 0, 0, 0, false, 7,
                                    0, 0, this.level));

                            // Set the flag to show that player has been hurt
                            level.hero.hurtPending = true;


                            finished = true;
                        } // end if
                    } // end if
                    break;

                case 20: // Boomerang

                    // Only the first live overlapping enemy is handled: the break leaves the loop
                    // after a non-lethal hit, and a kill returns. Only a kill triggers the
                    // boomerang, which then burns out in paint.
                    for (int i = 0; i < level.enemies.length; i++) {
                        if ((level.enemies[i] != null) && (level.enemies[i].dead == false)) {
                            if (GameAssets.overlaps(this.x, this.y,
                                    this.width, this.height,
                                    level.enemies[i].x,
                                    level.enemies[i].y,
                                    level.enemies[i].width,
                                    level.enemies[i].height)) {

                                // Do it in steps of 10...
                                level.enemies[i].damage += 10;

                                // If he's dead...
                                if (level.enemies[i].damage >= level.enemies[i].health) {

                                    triggered = true;

                                    // Kill the bastard
                                    level.enemies[i].dead = true;

                                    // Award player for kill
                                    level.score += 100;
                                    // Drop type depends on the enemy kind
                                    if (level.enemies[i].kind < 2) {
                                        level.enemies[i].drop = 0;
                                    } // Special monster! Phoenix
                                    else if (level.enemies[i].kind == 3) {
                                        level.enemies[i].drop = 4;
                                    } // end if

                                    // No magic power
                                    level.enemies[i].power = 0;
                                    return; // only one monster killed per powerup



                                } // endif
                                break;
                            } // end if
                        } // endif
                    } // endloop

                    break;

                case 23: // Bouncing Ball

                    if (!(level.hero.hurtPending)) {
                        // The 24 × 24 hit box is placed using entries 46 and 47 of the offset
                        // table chosen by facing. A hit costs 10 health and sets triggered, which
                        // starts the reset animation in paint.
                        if (GameAssets.overlaps(level.hero.posX, level.hero.posY,
                                level.hero.width, level.hero.height,
                                this.x + (direction == 1 ? GameAssets.rightOffsets[46] : GameAssets.leftOffsets[46]),
                                this.y + (direction == 1 ? GameAssets.rightOffsets[47] : GameAssets.leftOffsets[47]),
                                24, 24)) {

                            // Set the flag to show that player has been hurt
                            level.hero.hurtPending = true;

                            // Damage level health
                            level.health -= 10;

                            triggered = true;
                        } // end if
                    } // endif

                    break;

                case 24: // Magic Token

                    // If player picks it up
                    if (GameAssets.overlaps(level.hero.posX + (level.hero.width / 3), level.hero.posY,
                            level.hero.width / 3,
                            level.hero.height,
                            this.x, this.y, 12, 24)) {
                        this.finished = true;
                        level.score += 10; // be greedy! :)


                    }
                    break;

            } // end switch loop


        }

        catch (Exception e) {
            System.out.println("err in elements type " + this.type + " checkCollison>>" + e);
        }

    }

    // Function to determine whether player hits...
    private boolean hitsPlayer() {


        // Returns true only when the hero's attack reaches this element: state 25 or 27 at frame
        // 2, or state 26 at frame 4, its last. The attack box is two hero widths wide in front of
        // him and raised 12 px; width 20 at posX 100 facing left spans 60..100.
        switch (level.hero.state) {

            case 25: // Rolling dino is dangerous
                if (level.hero.frame == 2) {
                    if (GameAssets.overlaps((level.hero.direction > 0 ? level.hero.posX +
                            level.hero.width : level.hero.posX - (level.hero.width << 1)),
                            level.hero.posY - 12,
                            level.hero.width << 1,
                            level.hero.height,
                            this.x, this.y, this.width, this.height)) {
                        return true;
                    }
                } // end if
                break;

            case 26: // Kungfu kick kills

                if (level.hero.frame == 4) {
                    if (GameAssets.overlaps((level.hero.direction > 0 ? level.hero.posX +
                            level.hero.width : level.hero.posX - (level.hero.width << 1)),
                            level.hero.posY - 12,
                            level.hero.width << 1,
                            level.hero.height,
                            this.x, this.y, this.width, this.height)) {
                        return true;
                    }

                } // end if
                break;

            case 27: // Double Jump Kick Kills

                if (level.hero.frame == 2) {
                    if (GameAssets.overlaps((level.hero.direction > 0 ? level.hero.posX +
                            level.hero.width : level.hero.posX - (level.hero.width << 1)),
                            level.hero.posY - 12,
                            level.hero.width << 1,
                            level.hero.height,
                            this.x, this.y, this.width, this.height)) {
                        return true;
                    }

                } // end if
                break;

            default: // Normal gameplay
                break;

        } // end switch

        return false;
    } // end function




    // Sets dx,dy so that the element heads from (x1,y1) towards (x2,y2),
    // using fixed 1:1, 3:2 and 4:1 ratios scaled by speed.
    // Returns true if the target is already within one step.
    private boolean aimAt(int x1, int y1, int x2, int y2, int speed) {
        // In x,y range?
        startX = Math.abs(x1 - x2);
        // Reuses startX and startY as the absolute x and y distances, so callers lose the point
        // they stored there. If both distances are 0, the next test passes whatever dx and dy are.
        startY = Math.abs(y1 - y2);
        // When the target is within one step of the current velocity times speed, returns true and
        // leaves dx and dy as they were.
        if ((startX <= Math.abs(dx * speed)) && (startY <= Math.abs(dy * speed))) {
            return true;
        } // end if not >> calculate values now

        dx = 0;
        dy = 0;

        // Sets magnitudes from the distances. Equal distances give 3:3. Otherwise the larger axis
        // gets 3 and the smaller 2 when the smaller distance is over a tenth of the larger; if
        // not, they get 4 and 1, or 4 and 0 when the smaller distance is 0. At speed 3, distances
        // 60 and 20 give 9 and 6, and 60 and 5 give 12 and 3. The byte casts wrap once 4 × speed
        // passes 127, so speed must stay at or below 31.
        if (startX == startY) {
            dx = dy = (byte) (3 * speed);
        }
        else if (startX > startY) // x diff > y diff
        {
            if (startY > (startX / 10)) // y not too less compared to x
            {
                dx = (byte) (3 * speed);
                dy = (byte) (2 * speed);
            } // 3-2 ratio
            else {
                if (startY == 0) {
                    dx = (byte) (4 * speed);
                    dy = (byte) (0 * speed);
                } else {
                    dx = (byte) (4 * speed);
                    dy = (byte) (1 * speed);
                } // use 4 : 1 ratio
            }
        } // end if not greater x diff
        else // y diff >= x diff
        {
            if (startX > (startY / 10)) {
                dy = (byte) (3 * speed);
                dx = (byte) (2 * speed);
            } // 3-2 ratio
            else {
                if (startX == 0) {
                    dy = (byte) (4 * speed);
                    dx = (byte) (0 * speed);
                } else {
                    dy = (byte) (4 * speed);
                    dx = (byte) (1 * speed);
                } // use 4 : 1 ratio
            }
        } // end else if not
        // calculated the absolute values of dx,dy
        // now apply the signs according to the quadrant of the target

        if ((x2 >= x1) && (y2 <= y1)) // first quadrant
        {
            // Signs point from (x1, y1) toward (x2, y2), with screen y growing downward, so a
            // target above gives a negative dy. A tie on one axis falls into an earlier branch,
            // which only matters when that axis's magnitude is already 0.
            dx *= 1;
            dy *= -1;
        } else if ((x2 >= x1) && (y2 >= y1)) // 2nd quad
        {
            dx *= 1;
            dy *= 1;
        } else if ((x2 <= x1) && (y2 >= y1)) // 3rd
        {
            dx *= -1;
            dy *= 1;
        } else if ((x2 <= x1) && (y2 <= y1)) // 4th
        {
            dx *= -1;
            dy *= -1;
        } // end if else 1-4 flow......

        // Returns false after setting a new velocity.
        return false;
    } // end function Aim

}
