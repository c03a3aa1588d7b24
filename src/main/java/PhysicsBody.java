public final class PhysicsBody{
    double posX;
    double posY;
    double velocityX;
    double velocityY;
    boolean returning;
    boolean grabbed;
    boolean hitEdge=false;
    boolean inGutter=false;
    boolean thrown=false;
    
    /**
     * Clears the velocity and the returning, grabbed, edge, gutter and thrown flags so one body can
     * be reused for a new roll. It is put at height y, and x is always set back to 0.5.
     */
    final void reset(double x,double y,double r,double density){
        posX=0.5;
        posY=y;
        velocityX=0;
        velocityY=0;
        returning=false;
        grabbed=false;
        hitEdge=false;
        inGutter=false;
        thrown=false;
    }
}
