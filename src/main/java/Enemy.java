/**
 * One enemy's fields. The level places it from the map, sets its distances to the hero every
 * tick, moves it with the scroll and draws it while alive; weapons and the hero's grab change it.
 */
public final class Enemy {
    public int x;
    public int y;
    public int width = 40;
    public int height = 48;
    public int kind;
    public int health = 30;
    public int damage;
    public boolean dead;
    public int drop;
    public int power;
    public int state;
    public int frame;
    public int direction;
    public int speed;
    /** Enemy x less hero x, and enemy y less hero y. */
    public int distanceX;
    public int distanceY;

    public Enemy(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }
}
