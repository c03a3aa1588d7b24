public final class PhysicsBody{
    double friction;
    double speed;
    double velocityX;
    double velocityY;
    boolean sleeping;
    boolean bounced;
    boolean hitPin=false;
    boolean scored=false;
    boolean removed=false;
    
    /**
     * Clears the speed, velocity and bounce, hit, score and remove flags so one body can be reused
     * for a new roll. Friction is always set back to 0.5.
     */
    final void reset(double f,double s,double r,double density){
        friction=0.5;
        speed=s;
        velocityX=0;
        velocityY=0;
        sleeping=false;
        bounced=false;
        hitPin=false;
        scored=false;
        removed=false;
    }
}
