public final class Snowflake {
    float posX;
    float posY;
    float velX;
    float velY;
    int frame;
    int stopped;
    int phase;
    int frameRow;
    int counter;

    final void init(float x, float y, float dx, float dy) {
        posX = x;
        posY = y;
        // The flake starts at the given velocity, with frame, stop flag and phase cleared and on
        // frame row 5.
        velX=dx;
        velY = dy;
        frame = 0;
        stopped = 0;
        phase = 0;
        frameRow = 5;
    }
}
