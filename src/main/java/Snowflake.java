public final class Snowflake {
    float posX;
    float posY;
    float velX;
    float velY;
    int frame;
    int timer;
    int phase;
    int lives;
    int counter;

    final void init(float x, float y, float dx, float dy) {
        posX = x;
        posY = y;
        // The flake starts at the given velocity, with counters cleared and 5 lives.
        velX=dx;
        velY = dy;
        frame = 0;
        timer = 0;
        phase = 0;
        lives = 5;
    }
}
