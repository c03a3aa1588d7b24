/**
 * Holds a projectile's position, velocity, kind and scale, which launch sets together.
 */
public final class Projectile {
    float posX;
    float posY;
    float velX;
    float velY;
    int kind;
    float scale;

    final void launch(float x, float y, float dx, float dy, int type) {
        posX = x;
        posY = y;
        velX = dx;
        velY = dy;
        kind = type;
        // Scale goes back to 1 on each launch.
        scale=1;
    }
}
