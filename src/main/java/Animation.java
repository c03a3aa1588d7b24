// ANIMATION ===============================================================
public class Animation {
  float x, y, vx, vy;
  int Img;
  float scale;
  
  void set(float _x, float _y, float _vx, float _vy, int _Img) {
    x = _x;
    y = _y;
    vx = _vx;
    vy = _vy;
    Img = _Img;
    scale = 1;
  }
  
  /**
   * Per call, position moves by velocity, then vy gains 0.5, vx gains 0.1 and scale drops 0.02, so
   * scale reaches 0 after 50 calls.
   */
  void update() {
    x+=vx;
    y+=vy;
    vy += 0.5f;
    vx += 0.1f;
    scale -= 0.02f;
  }
  
  
  
}
