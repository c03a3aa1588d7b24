/*
 * Runs a full-screen MIDP bowling game on a canvas. The constructor loads every image, sound and
 * the digit font, opens the "Bowling" record store, reads the stored high score and resets the
 * lane, but it does not start the thread it creates. Once started, run() repaints about every 33
 * ms. The int state field chooses both what paint draws and where input goes: keys are handled
 * here, menu touches by handleMenuPointer, and touches in the other screens go to the game object
 * in screen as press (0), drag (1) or release (2) codes. The ball position and the pin values set
 * in resetGame are on a 0-to-1 scale that is multiplied by screenWidth and screenHeight when used.
 * The high score is stored as a single decimal-string record, and saveScore rewrites it only for a
 * larger total.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class BowlingCanvas extends Canvas implements Runnable {
    /**
     * The owning MIDlet, used to exit through notifyDestroyed and to make the platform request in
     * openStore.
     */
    private MIDlet midlet;
    //Record Store to store High Score
    private RecordStore recordStore=null;
    //Sound effect players
    protected Player []sounds;
    /**
     * Checked by playSound before any clip starts. Menu item 5 flips it, whether chosen by key or
     * by touch, and the menu shows the matching on/off icon.
     */
    boolean soundOn = true;
    //State of the game. Menu, Level, Game Screen etc.
    int state;
    //Highest score shown on the score screen
    int highScore;
    //Currently Selected Menu Item
    int selectedItem =1;
    //Score table; index 30 holds the game total
    int []scores;
    /**
     * Fifteen counters that this class only ever clears to zero, once when it is built and again
     * in resetGame.
     */
    int[]pendingStrikes;
    /**
     * Defaults only: loadImages overwrites both with the real canvas size after full-screen mode
     * is on. They are floats, so products such as ball.posX * screenWidth stay fractional until
     * they are cast.
     */
    float screenWidth = 320, screenHeight = 240;
    /**
     * Draws play and receives most pointer input. Choosing New Game with the fire key replaces it
     * with a new instance, while the touch path only calls gamereset on the existing one.
     */
    private game screen;
    /**
     * Every image field is left null if its resource fails to load, because loadImage swallows the
     * error.
     */
    Image logoImage, pinImage, pinShadowImage;
    Image selectionBar, strikeImage, spareImage,gutterImage;
    Image backgroundImage, scoreboardImage, aboutText, helpText,yourScoreImage,highScoreImage;
    Image pinboardImage, gameOverImage;
    /**
     * floorImages has three slots but only the first two are loaded. digitImages is filled by
     * loadDigitFont, not by loadImages.
     */
    Image floorImages[], digitImages[], starImages[], ballImages[];
    /**
     * pinFrames holds 16 rows of 5 frames. Rows 0, 15 and the odd rows 1 to 13 come straight from
     * files, and the even rows 2 to 14 are 180-degree rotations of the row before them.
     */
    Image continueImages[], pinFrames[][];
    Image hangerImages[];
    Image soundImages[];
    Image pauseImage,backArrowImage,newGameImage,helpImage, exitImage, scoreImage, aboutUsImage;
    Image arrowImages[];
    Image  splashImage,bannerAdImage,downloadImage,skipImage;

    /**
     * keyPressed multiplies posX and posY by the screen size, so they are fractions of the screen.
     * resetGame puts the ball back at (0.5, 0.9).
     */
    PhysicsBody ball;
    /**
     * Ten pins, created once in loadImages and placed by resetGame.
     */
    Snowflake[] pins;
    /**
     * Pool of 50 Animation objects, all created up front in loadImages.
     */
    Animation particles[];
    private Animation leftSprite;
    private Animation rightSprite;
    /**
     * resetGame gives it y = 3.0, and it is set to y = 0 at the moment the ball is thrown.
     */
    Animation centerSprite;

    /**
     * run() loops only while this field still refers to the thread executing it, so assigning any
     * other value, such as null, ends the loop after the current frame.
     */
    public Thread thread;
    /**
     * Target frame time in milliseconds; 33 ms gives roughly 30 repaints per second.
     */
    private int frameDelay = 33;
    /**
     * Last value parsed from the record store. It starts at 0, and loadHighScore returns it
     * unchanged when the store is empty or cannot be read.
     */
    private int bestScore;

    /**
     * Full-screen mode is set before loadImages so that the getWidth and getHeight calls there
     * return the full-screen size. The game starts in state 13, the logo screen.
     */
    public BowlingCanvas(MIDlet midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        thread = new Thread(this);
        state = 13;
        screen = new game(this);
        loadImages();
        loadSounds();
        loadDigitFont();
        Display.getDisplay(this.midlet);
    }

    /**
     * Besides images, this builds the game objects and score arrays, opens the record store, reads
     * the screen size and high score, and finally resets the game. Everything resetGame touches is
     * created earlier in this method.
     */
    private void loadImages() {
        logoImage = loadImage("/mano.png");
        backgroundImage = loadImage("/bg.jpg");
        selectionBar = loadImage("/selectionbar.png");
        splashImage=loadImage("/splash1.jpg");
        strikeImage=loadImage("/strike.png");
        spareImage=loadImage("/spare.png");
        gutterImage=loadImage("/gutter.png");
        bannerAdImage=loadImage("/banaradd.png");
        downloadImage=loadImage("/download.png");
        skipImage=loadImage("/skip.png");
        // Star frames are star0 to star6 and ball frames are vc0 to vc19, built from numbered file
        // names.
        starImages = new Image[7];
        for (int i = 0; i < starImages.length; i++) {
            starImages[i] = loadImage("/star" + i + ".png");
        }
        scoreboardImage = loadImage("/scoreboard.png");
        floorImages = new Image[3];
        floorImages[0] = loadImage("/floor0.jpg");
        floorImages[1] = loadImage("/floor1.png");
        aboutText =loadImage("/aboutustext.png");
        helpText =loadImage("/helptext.png");
        yourScoreImage=loadImage("/yourscore.png");
        highScoreImage=loadImage("/highscore.png");
        gameOverImage = loadImage("/gameover.png");

        hangerImages = new Image[2];
        hangerImages[0] = loadImage("/hanger.png");
        hangerImages[1] = loadImage("/hangershadow.png");
        continueImages = new Image[2];
        continueImages[0] = loadImage("/continue0.png");
        continueImages[1] = loadImage("/continue1.png");
        pinboardImage = loadImage("/pinboardcolor.png");
        ballImages = new Image[20];
        for (int i = 0; i < ballImages.length; i++) {
            ballImages[i] = loadImage("/vc" + i + ".png");
        }
        pinImage = loadImage("/pin/0.png");
        pinShadowImage = loadImage("/pin/shadow.png");

        newGameImage = loadImage("/newgame.png");
        helpImage = loadImage("/help.png");
        scoreImage = loadImage("/score.png");
        exitImage = loadImage("/exit.png");
        aboutUsImage = loadImage("/aboutus.png");

        soundImages = new Image[2];
        soundImages[0] = loadImage("/soundon.png");
        soundImages[1] = loadImage("/soundoff.png");
        backArrowImage = loadImage("/backarrow.png");
        pauseImage= loadImage("/pause.png");
        // The aim arrow animation has 119 frames, numbered 0 to 118. screen.arrowFrame indexes
        // this array, so it must stay below 119.
        arrowImages = new Image[119];
        for (int i = 0; i < arrowImages.length; i++) {
            arrowImages[i] =loadImage("/arrow/" + i + ".png");
        }

        pins = new Snowflake[10];
        for (int i = 0; i < pins.length; i++) {
            pins[i] = new Snowflake();
        }
        ball = new PhysicsBody();

        particles = new Animation[50];
        for (int i = 0; i < particles.length; i++) {
            particles[i] = new Animation();
        }
        leftSprite = new Animation();
        rightSprite = new Animation();
        centerSprite = new Animation();
        pinFrames = new Image[16][5];
        scores = new int[35];
        pendingStrikes = new int[15];
        for(int i=0;i<pendingStrikes.length;i++)
            pendingStrikes[i]=0;
        //Some rows hold frames rotated by 180 degrees
        for (int i = 0; i < pinFrames.length; i++) {
            for (int j = 0; j < pinFrames[i].length; j++) {
                // Each row uses one file letter, a to i. Rows 0 and 15 have no rotated partner,
                // and if a rotation throws, the exception is swallowed and that entry stays null.
                if (i == 0) {
                    pinFrames[i][j] = loadImage("/pin/a" + j + ".png");
                }
                if (i == 1) {
                    pinFrames[i][j] = loadImage("/pin/b" + j + ".png");
                }
                if (i == 2) {
                    // The b frames are loaded a second time here and turned upside down, so row 2
                    // is row 1 turned about each image's centre.
                    Image temp = loadImage("/pin/b" + j + ".png");
                    try {
                        pinFrames[i][j] = rotateImage(temp, 180);
                    } catch (Exception ex) {
                    }
                }
                if (i == 3) {
                    pinFrames[i][j] = loadImage("/pin/c" + j + ".png");
                }
                if (i == 4) {
                    Image temp = null;
                    try {
                        temp = loadImage("/pin/c" + j + ".png");
                        pinFrames[i][j] = rotateImage(temp, 180);
                    } catch (Exception ex) {
                    }
                }
                if (i == 5) {
                    pinFrames[i][j] = loadImage("/pin/d" + j + ".png");
                }
                if (i == 6) {
                    Image temp = null;
                    try {
                        temp = loadImage("/pin/d" + j + ".png");
                        pinFrames[i][j] = rotateImage(temp, 180);
                    } catch (Exception ex) {
                    }
                }

                if (i == 7) {
                    pinFrames[i][j] = loadImage("/pin/e" + j + ".png");
                }
                if (i == 8) {
                    Image temp = null;
                    try {
                        temp = loadImage("/pin/e" + j + ".png");
                        pinFrames[i][j] = rotateImage(temp, 180);
                    } catch (Exception ex) {
                    }
                }
                if (i == 9) {
                    pinFrames[i][j] = loadImage("/pin/f" + j + ".png");
                }
                if (i == 10) {
                    Image temp = null;
                    try {
                        temp = loadImage("/pin/f" + j + ".png");
                        pinFrames[i][j] = rotateImage(temp, 180);
                    } catch (Exception ex) {
                    }
                }
                if (i == 11) {
                    pinFrames[i][j] = loadImage("/pin/g" + j + ".png");
                }
                if (i == 12) {
                    Image temp = null;
                    try {
                        temp = loadImage("/pin/g" + j + ".png");
                        pinFrames[i][j] = rotateImage(temp, 180);
                    } catch (Exception ex) {
                    }
                }
                if (i == 13) {
                    pinFrames[i][j] = loadImage("/pin/h" + j + ".png");
                }
                if (i == 14) {
                    Image temp = loadImage("/pin/h" + j + ".png");
                    try {
                        pinFrames[i][j] = rotateImage(temp, 180);
                    } catch (Exception ex) {
                    }
                }
                if (i == 15) {
                    pinFrames[i][j] = loadImage("/pin/i" + j + ".png");
                }

            }
        }

        // Opens the store, creating it if absent. If this fails, recordStore stays null and
        // loadHighScore falls into its catch and returns 0.
        try{
        recordStore=RecordStore.openRecordStore("Bowling",true);
        }catch(Exception e){}
        // Read after the constructor set full-screen mode, so these are the dimensions used to
        // scale every fractional position.
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        // Must follow the store opening above.
        highScore = this.loadHighScore();
        // Runs last, once the pins, ball, sprites and score arrays all exist.
        resetGame();
    }

    /**
     * Creates and prefetches one WAV player per effect, in the order pin, throw, gutter and
     * strike, which matches the ids 0 to 3 that playSound accepts. A failure stops the loading
     * silently, so later slots can stay null.
     */
    private void loadSounds(){
        try{

            sounds = new Player[4];
            sounds[0]=Manager.createPlayer(this.getClass().getResourceAsStream("/Pin.wav"),"audio/x-wav");
            sounds[1]=Manager.createPlayer(this.getClass().getResourceAsStream("/Throw.wav"),"audio/x-wav");
            sounds[2]=Manager.createPlayer(this.getClass().getResourceAsStream("/Gutter.wav"),"audio/x-wav");
            sounds[3]=Manager.createPlayer(this.getClass().getResourceAsStream("/Strike.wav"),"audio/x-wav");
            for(int i=0;i<sounds.length;i++)
                sounds[i].prefetch();
        }catch(Exception e){}
    }
    /**
     * Returns null instead of throwing when the resource is missing or unreadable, so loading
     * carries on and the field simply stays null.
     */
    private static Image loadImage(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Puts a fresh game back in place. Every score slot becomes -1 and no strike is left pending.
     * The ten pins return to a 4-3-2-1 rack, and the ball and the arrow sprites go back to their
     * starting positions.
     */
    final void resetGame() {
        // -1 marks an empty slot. While highScore is 0 or more, an untouched total of -1 at index
        // 30 never replaces it.
        for(int i=0;i<scores.length;i++){
            scores[i]=-1;
    }

        for(int i=0;i<pendingStrikes.length;i++)
            pendingStrikes[i]=0;
        // Places rows of 4, 3, 2 and 1 pins at y 0.36, 0.375, 0.39 and 0.41, so the four-pin row
        // is farthest from the ball's start at y 0.9. For example, the four-pin row sits at x
        // 0.43, 0.475, 0.52 and 0.565, and the single pin at x 0.495.
        for (int i = 0; i < pins.length; i++) {
            if (i < 4) {
                pins[i].init(0.43f + i * 0.045f, 0.36f, 0.0f, 0.0f);
            } else if (i < 7) {
                pins[i].init(0.45f + (i - 4) * 0.047f, 0.375f, 0.0f, 0.0f);
            } else if (i < 9) {
                pins[i].init(0.47f + (i - 7) * 0.06f, 0.39000002f, 0.0f, 0.0f);
            } else {
                pins[i].init(0.495f + (i - 9) * 0.07f, 0.41000003f, 0.0f, 0.0f);
            }
        }

        // The ball returns to the horizontal centre near the bottom, (0.5, 0.9), with the two
        // other arguments zero.
        ball.reset(0.5, 0.9f, 0.0, 0.0);
        //Starting positions of the arrows
        leftSprite.set(0.05f+0.000000012f, 0.35f, 0.0f, 0.0f, 0);
        rightSprite.set(0.95f, 0.35f, 0.0f, 0.0f, 0);
        centerSprite.set(0.5f, 3.0f, 0.0f, 0.008f, 0);
    }

    /**
     * Only the play state forwards drags, with code 1; a drag in any other state is ignored.
     */
    protected final void pointerDragged(int x, int y) {
        switch (state) {
            case 1:
            break;
            case 2:
            break;
            case 3:
                screen.HandleGame(1, x, y);
            break;
        }
    }

    /**
     * Releases go out with code 2. About (12) and help (8) share one handler, and a menu release
     * is checked by handleMenuPointer against the item chosen on press.
     */
    public final void pointerReleased(int x, int y) {
         switch(state){
                case 1:
                break;
                case 2:
                handleMenuPointer(2,x,y);
                break;
                case 3:
                screen.HandleGame(2, x, y);
                break;
                case 10:
                screen.HandlePause(2, x, y);
                break;
                case 11:
                screen.HandleGameOver(2, x, y);
                break;
                case 12:
                case 8:
                screen.HandleAboutus(2,x,y);
                break;
                case 14:
                screen.HandleBannerAd(2,x,y);
                break;
                case 6:
                screen.HandleHighScore(2,x,y);
                break;
        }
    }

    /**
     * Presses use code 0. A tap on the splash (state 1) opens the menu with nothing highlighted,
     * because selectedItem becomes 0.
     */
    public final void pointerPressed(int x, int y) {
        switch(state){
            case 1:
            state=2;
            selectedItem = 0;
            break;
            case 2:
            handleMenuPointer(0,x,y);
            break;
            case 3:
            screen.HandleGame(0,x,y);
            break;
            case 10:
            screen.HandlePause(0,x,y);
            break;
            case 11:
            screen.HandleGameOver(0,x,y);
            break;
            case 12:
            case 8:
            screen.HandleAboutus(0,x,y);
            break;
            case 14:
            screen.HandleBannerAd(0,x,y);
            break;
            case 6:
            screen.HandleHighScore(0,x,y);
            break;

        }
    }

    protected final void keyReleased(int keyCode) {
    }

    /**
     * Input is handled in this order: splash dismissal, then soft keys, then the game action. The
     * soft-key checks do not return, so the same press still reaches the action switch below.
     */
    protected final void keyPressed(int keyCode) {
        // getGameAction maps the device key to a game action, and the letter overrides below
        // replace that result afterwards.
        int keyAction = getGameAction(keyCode);
        //Map the g, f and h keys to fire, left and right
        if (keyCode==103)keyAction=Canvas.FIRE;
        if (keyCode==102)keyAction=Canvas.LEFT;
        if (keyCode==104)keyAction=Canvas.RIGHT;

        // Any key leaves the splash for the menu, and nothing else is done with that press.
        if(state==1){
            state=2;
            return;
        }
        //Right soft key
        if(keyCode==-7){
            // Returns from play, pause, game over, high score, about or help to the menu. From the
            // banner screen (14) it goes to the splash instead.
            if(state==10 || state==11 || state==6 || state==12 || state==8 || state==3)
            state=2;
            if(state==14)
                state=1;
            selectedItem =1;
        }
        //Left soft key
        if(keyCode==-6){
            // Pausing moves play to state 10 and stops every sound player; paint keeps drawing the
            // play field while in state 10.
            if(state==3){
                state=10;
                this.stopSounds();
            }
            // On the banner screen the same key opens the store page.
            if(state==14) openStore();
        }
        // During play, left and right move the aim across the lane, stored in ball.posX, in
        // steps of 0.05. Once the ball has been thrown (ball.thrown), aim changes are ignored.
        switch (keyAction) {
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                if (state == 3) {
                    if (ball.thrown == true) {
                        return;
                    }
                    screen.ballCnt = 0;
                    ball.posX -=0.05f;
                    // Clamps at the left edge. Starting from 0.5, five presses reach about 0.25,
                    // which is below 0.260, so posX becomes 0.285, and every further press lands
                    // back there.
                    if (ball.posX < 0.260) {
                        ball.posX = 0.285f;
                        return;
                    }
                }
                break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                if (state == 3) {
                    if (ball.thrown == true) {
                        return;
                    }
                    screen.ballCnt = 0;
                    ball.posX +=0.05f;
                    // Mirror clamp on the right: 0.5 plus five steps is about 0.75, above 0.740,
                    // so posX becomes 0.715.
                    if (ball.posX > 0.740) {
                        ball.posX = 0.715f;
                        return;
                    }
                }
                break;
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                // selectedItem wraps between 1 and 6 only in the menu; in other states it moves
                // without wrapping.
                selectedItem--;
                if (state==2 && selectedItem <=0) {
                    selectedItem = 6;
                }
                break;

            case Canvas.KEY_NUM8:
            case Canvas.DOWN:
                selectedItem++;
                if (state==2 && selectedItem > 6) {
                    selectedItem = 1;
                }
                break;

            case Canvas.FIRE:
            case Canvas.KEY_NUM5:
               // Fire throws the ball once. After ball.thrown is set, further fire presses return
               // here until something clears the flag.
               if (state == 3) {
                    if (ball.thrown == true) {
                        return;
                    }
                    
                    // The direction comes from the current arrow frame: o ends up as arrowWidth/3
                    // - arrowFrame*0.55, truncated along with x to an int, and a is about minus
                    // half the arrow height. With posX*screenWidth at 160, a 60-pixel-wide frame
                    // and arrowFrame 20, x = 169 and o = 9.
                    int x = (int) (ball.posX * screenWidth + arrowImages[screen.arrowFrame].getWidth() / 3 - screen.arrowFrame * 0.55f);
                    int y = (int) (ball.posY * screenHeight - arrowImages[screen.arrowFrame].getHeight()/2);
                    double o = x - ball.posX * screenWidth;
                    double a = y - ball.posY  * screenHeight;
                    double angle = screen.GetAngle(a, o);
                    // The speed is always 0.030; sin and cos only split it into x and y parts. The
                    // y part is negated, so an angle of 0 gives velocityY -0.03 toward smaller y,
                    // where the pins sit.
                    ball.velocityY = -Math.cos(angle) * (0.030);
                    ball.velocityX = Math.sin(angle) * (0.030);
                    // centerSprite drops from its reset y of 3.0 to 0 as the ball leaves.
                    centerSprite.y=0f;
                    screen.ballCnt = 0;
                    ball.thrown = true;
                    // throwCount rises on every throw, and the throw sound (id 1) plays.
                    screen.throwCount++;
                    this.playSound(1);
                    return;
                }
                // Fire on the pause screen resumes play. Because the state is then no longer 2,
                // selectedItem is set to 1 at the end.
                if(state==10)
                    state=3;

                // Menu actions apply only in state 2: 1 starts a new game (state 3), 2 opens about
                // (12), 3 opens help (8), 4 shows the high score (6), 5 toggles sound and 6 exits.
                switch (selectedItem) {
                    case 1:
                    switch (state) {
                        case 2:
                            // New Game builds a fresh game, so no state from the previous game
                            // carries over. The highlight is moved off screen to (-100, -100).
                            screen = new game(this);
                            screen.gamereset();
                            screen.starReset(-100, -100);
                            state = 3;
                            break;
                    }
                    break;
                    case 2:
                    switch (state) {
                        case 2:
                            state = 12;
                            break;
                    }
                    break;
                    case 3:
                    switch (state) {
                        case 2:
                            state = 8;
                            break;
                    }
                    break;
                    case 4:
                    switch (state) {
                        case 2:
                            // Before the high score screen is shown, a game total in scores[30]
                            // that beats highScore is adopted and written to the record store.
                            if (highScore<scores[30]) {
                                highScore=scores[30];
                                this.saveScore(scores[30]+"");
                            }
                            state = 6;
                            break;
                    }

                    break;
                    case 5:
                    switch (state) {
                        case 2:
                            soundOn = !soundOn;
                            break;
                    }
                    break;
                    case 6:
                    switch (state) {
                        case 2:
                            midlet.notifyDestroyed();
                            return;
                    }
                }
                // After a menu action the highlight returns to item 1. The exception is the sound
                // toggle, which keeps item 5 so that repeated presses keep toggling.
                if (state==2) {
                    if(selectedItem==5)
                    selectedItem=5;
                    else
                        selectedItem = 1;
                    break;
                }
                selectedItem = 1;

        }
    }
    
   /**
    * Draws n one decimal digit at a time, each glyph centred at x + i * glyphWidth, so the number
    * grows to the right of x. In right mode the values 10, 0 and 11 are drawn as the single glyphs
    * 10, 11 and 12 instead: n = 0 uses glyph 11 when right is true but glyph 0 otherwise. A minus
    * sign maps to -3 and is skipped.
    */
   final void drawNumber(Graphics g, int n, int x, int y, boolean right) {
        String s = n + "";
        float width = digitImages[0].getWidth();
        if (right) {
            if(n==10){
                g.drawImage(digitImages[10], x, y, Graphics.HCENTER | Graphics.VCENTER);
                return;
            }
            if (n==0) {
                g.drawImage(digitImages[11], x, y, Graphics.HCENTER | Graphics.VCENTER);
                return;
            }
            if (n==11) {
                g.drawImage(digitImages[12], x, y, Graphics.HCENTER | Graphics.VCENTER);
                return;
            }
            for (int i = 0; i < s.length(); i++) {
                int character = s.charAt(i) - '0';
                if (character < 0 || character >= digitImages.length) {
                    continue;
                }
                g.drawImage(digitImages[character], (int) (x + i * width), y, Graphics.HCENTER | Graphics.VCENTER);
            }
        } else {
            for (int i = 0; i < s.length(); i++) {
                int character = s.charAt(i) - '0';
                if (character < 0 || character >= digitImages.length) {
                    continue;
                }
                g.drawImage(digitImages[character], (int) (x + i * width), y, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    /**
     * Cuts /font.png into 13 equal-width cells laid side by side, where cell i starts at i * width
     * / 13. For a 130-pixel strip each glyph is 10 pixels wide and glyph 3 starts at x 30. The
     * strip must load, otherwise reading its width throws.
     */
    private void loadDigitFont() {
        digitImages = new Image[13];
        Image numbers = loadImage("/font.png");
        for (int i = 0; i < digitImages.length; i++) {
            digitImages[i] = Image.createImage(numbers, i * numbers.getWidth() / digitImages.length, 0, numbers.getWidth() / digitImages.length, numbers.getHeight(), 0);
        }
    }
    /**
     * Each frame starts with a white fill and then draws by state. The logo state also advances
     * its timer here, so its delay counts paints rather than wall time.
     */
    public final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (screen != null) {
            // States drawn here are 1 splash, 2 menu, 3 play, 10 pause, 6 high score, 8 help text,
            // 11 game over, 12 about text, 13 logo, and 14 banner with download and skip images.
            // Any other value leaves only the white fill.
            switch (state) {
                case 1:
                    g.drawImage(splashImage, (int) screenWidth / 2, (int) screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    break;
                case 2: {
                    g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    //Menu items are stacked in one column, one row per item
                    int menuX = (int) screenWidth - newGameImage.getWidth() - 60;
                    int exitX = (int) screenWidth - exitImage.getWidth() - 60;
                    int menuY = (int) (screenHeight / 5.0f - 15.0f);
                    int rowStep = newGameImage.getHeight() + 10;
                    switch (selectedItem) {
                        case 1:
                            // The selection bar is drawn before the item images, so the labels
                            // appear on top of it.
                            g.drawImage(selectionBar, menuX, menuY, Graphics.HCENTER | Graphics.VCENTER);
                            break;
                        case 2:
                            g.drawImage(selectionBar, menuX, menuY + rowStep, Graphics.HCENTER | Graphics.VCENTER);
                            break;
                        case 3:
                            g.drawImage(selectionBar, menuX, menuY + 2 * rowStep, Graphics.HCENTER | Graphics.VCENTER);
                            break;
                        case 4:
                            g.drawImage(selectionBar, menuX, menuY + 3 * rowStep, Graphics.HCENTER | Graphics.VCENTER);
                            break;
                        case 5:
                            g.drawImage(selectionBar, exitX, menuY + 4 * rowStep, Graphics.HCENTER | Graphics.VCENTER);
                            break;
                        case 6:
                            g.drawImage(selectionBar, exitX, menuY + 5 * rowStep, Graphics.HCENTER | Graphics.VCENTER);
                            break;
                    }
                    g.drawImage(newGameImage, menuX, menuY, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(aboutUsImage, menuX, menuY + rowStep, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(helpImage, menuX, menuY + 2 * rowStep, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(scoreImage, menuX, menuY + 3 * rowStep, Graphics.HCENTER | Graphics.VCENTER);
                    if (soundOn) {
                        g.drawImage(soundImages[0], menuX, menuY + 4 * rowStep, Graphics.HCENTER | Graphics.VCENTER);
                    } else {
                        g.drawImage(soundImages[1], menuX, menuY + 4 * rowStep, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    g.drawImage(exitImage, exitX, menuY + 5 * rowStep, Graphics.HCENTER | Graphics.VCENTER);
                    // screen.DrawAnimation is drawn last, over the whole menu.
                    screen.DrawAnimation(g);
                    break;
                }
                case 3:
                case 10:
                    // Pause uses the same drawing as play; screen.DrawGamePlay is the only call
                    // for both.
                    screen.DrawGamePlay(g);
                    break;
                case 6: {
                    g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(highScoreImage, (int) (screenWidth / 2.0f), (int) (screenHeight / 4.0f), Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(backArrowImage, (int) (screenWidth - backArrowImage.getWidth() / 2), (int) (screenHeight - backArrowImage.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
                    String s = highScore + "";
                    // The text is drawn with the default font, and its width for centring is
                    // estimated as half a digit glyph per character. For a 3-digit score and
                    // 20-pixel glyphs, textWidth is 30, so the string starts 15 pixels left of
                    // centre.
                    int textWidth = s.length() * (digitImages[0].getWidth() / 2);
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    g.setColor(255, 255, 255);
                    g.drawString(s, (int) (screenWidth / 2.0f - textWidth / 2), (int) (screenHeight / 4.0f + 50.0f), 0);
                    break;
                }
                case 8:
                    g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(helpText, (int) screenWidth / 2, (int) screenHeight / 2 - 12, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(backArrowImage, (int) (screenWidth - backArrowImage.getWidth() / 2), (int) (screenHeight - backArrowImage.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
                    break;
                case 11: {
                    g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(gameOverImage, (int) (screenWidth / 2.0f), (int) (screenHeight / 4.0f), Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(yourScoreImage, (int) (screenWidth / 2.0f), (int) (screenHeight / 4.0f) + 50, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(backArrowImage, (int) (screenWidth - backArrowImage.getWidth() / 2), (int) (screenHeight - backArrowImage.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
                    // Shows the final total from index 30, centred the same way as the high score.
                    String s = scores[30] + "";
                    int textWidth = s.length() * (digitImages[0].getWidth() / 2);
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    g.setColor(255, 255, 255);
                    g.drawString(s, (int) (screenWidth / 2.0f - textWidth / 2), (int) (screenHeight / 4.0f + 80.0f), 0);
                    break;
                }
                case 12:
                    g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(aboutText, (int) screenWidth / 2, (int) screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(backArrowImage, (int) (screenWidth - backArrowImage.getWidth() / 2), (int) (screenHeight - backArrowImage.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
                    break;
                case 13:
                    //Logo screen, shown for 80 frames
                    screen.count++;
                    g.drawImage(logoImage, (int) screenWidth / 2, (int) screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    if (screen.count > 80) {
                        state = 14;
                        screen.count = 0;
                    }
                    break;
                case 14:
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, this.getWidth(), this.getHeight());
                    g.drawImage(bannerAdImage, 40, (int) (screenHeight / 10.0f) - 20, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(downloadImage, 4, (int) screenHeight - 35, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(skipImage, (int) screenWidth - 60, (int) screenHeight - 35, Graphics.TOP | Graphics.LEFT);
                    break;
            }
            // A garbage collection is requested after every frame, once inside the screen check
            // and again after it.
            System.gc();
            Runtime.getRuntime().gc();
        }
        System.gc();
        Runtime.getRuntime().gc();
    }

     /**
      * repaint only queues a paint, so elapsed is usually small and the thread sleeps out the rest
      * of the 33 ms. If the request itself took 33 ms or more, the thread still sleeps 5 ms. An
      * interrupt ends the loop.
      */
     public final void run() {
        Thread currentThread = Thread.currentThread();
        while (currentThread == thread) {
            long start = System.currentTimeMillis();
            this.repaint();
            long elapsed = System.currentTimeMillis() - start;
            try {
                if (elapsed < frameDelay) {
                    Thread.sleep(frameDelay - elapsed);
                } else {
                    Thread.sleep(5);
                }
            } catch (InterruptedException ie) {
                break;
            }
            
        }
        System.gc();
        Runtime.getRuntime().gc();
    }
    
/**
 * Resolves menu touches in two steps. On press (0) it clears the selection, then tests each of six
 * rows with screen.CircRectsCollison, passing the row centre, half the item size and the touch
 * point; if two rows match, the later one wins. On release (2) an item runs only if the release
 * also falls on the row chosen at press, and the selection is cleared afterwards. It returns true
 * in every case.
 */
private boolean handleMenuPointer(int actionState, int x, int y) {
        int preSelect = selectedItem;
        if (actionState == 0) {
            selectedItem = 0;
            if (screen.CircRectsCollison(screenWidth - newGameImage.getWidth() - 60, screenHeight / 5 - 15, newGameImage.getWidth() / 2, newGameImage.getHeight() / 2, x, y, 5)) {
                selectedItem = 1;
                // starReset gets the row centre as fractions of the screen; for a 60-pixel-wide
                // image on a 320-pixel screen, x is (320 - 60 - 60) / 320 = 0.625.
                if(preSelect!=selectedItem)
                    screen.starReset((screenWidth - newGameImage.getWidth() - 60)/screenWidth,(screenHeight / 5 - 15)/screenHeight);
            }
            if (screen.CircRectsCollison(screenWidth - aboutUsImage.getWidth() - 60, screenHeight / 5 - 15 + newGameImage.getHeight() + 10, newGameImage.getWidth() / 2, newGameImage.getHeight() / 2, x, y, 5)) {
                selectedItem = 2;
                if(preSelect!=selectedItem)
                    screen.starReset((screenWidth - aboutUsImage.getWidth() - 60)/screenWidth,(screenHeight / 5 - 15 + newGameImage.getHeight() + 10)/screenHeight);
            }
            if (screen.CircRectsCollison(screenWidth - helpImage.getWidth() - 60, screenHeight / 5 - 15 + 2 * newGameImage.getHeight() + 20, newGameImage.getWidth() / 2, newGameImage.getHeight() / 2, x, y, 5)) {
                selectedItem = 3;
                if(preSelect!=selectedItem)
                    screen.starReset((screenWidth - newGameImage.getWidth() - 60)/screenWidth,(screenHeight / 5 - 15 + 2 * newGameImage.getHeight() + 20)/screenHeight);
            }
            if (screen.CircRectsCollison(screenWidth - scoreImage.getWidth() - 60, screenHeight / 5 - 15 + 3 * newGameImage.getHeight() + 30, newGameImage.getWidth() / 2, newGameImage.getHeight() / 2, x, y, 5)) {
                selectedItem = 4;
                if(preSelect!=selectedItem)
                    screen.starReset((screenWidth - exitImage.getWidth() - 60)/screenWidth,(screenHeight / 5 - 15 + 3 * newGameImage.getHeight() + 30)/screenHeight);
                
            }
            if (screen.CircRectsCollison(screenWidth - soundImages[0].getWidth() - 60, screenHeight / 5 - 15 + 4 * newGameImage.getHeight() + 40, newGameImage.getWidth() / 2, newGameImage.getHeight() / 2, x, y, 5)) {
                selectedItem = 5;
                if(preSelect!=selectedItem)
                    screen.starReset((screenWidth - soundImages[0].getWidth() - 60)/screenWidth,(screenHeight / 5 - 15 +4* soundImages[0].getHeight() + 40)/screenHeight);
                
            }
            if (screen.CircRectsCollison(screenWidth - exitImage.getWidth() - 60, screenHeight / 5 - 15 + 5 * newGameImage.getHeight() + 50, newGameImage.getWidth() / 2, newGameImage.getHeight() / 2, x, y, 5)) {
                selectedItem = 6;
                if(preSelect!=selectedItem)
                    screen.starReset((screenWidth - exitImage.getWidth() - 60)/screenWidth,(screenHeight / 5 - 15 + 5 * newGameImage.getHeight() + 50)/screenHeight);
            }
        }
        if (actionState == 2) {
            switch (selectedItem) {
                case 1:
                    if (screen.CircRectsCollison(screenWidth - newGameImage.getWidth() - 60, screenHeight / 5 - 15, newGameImage.getWidth() / 2, newGameImage.getHeight() / 2, x, y, 5)) {
                        // This path reuses the current screen object and calls gamereset on it,
                        // whereas the fire key builds a new game instance first.
                        screen.gamereset();
                        state = 3;
                    }
                    break;
                case 2:
                    if (screen.CircRectsCollison(screenWidth - aboutUsImage.getWidth() - 60, screenHeight / 5 - 15 + newGameImage.getHeight() + 10, aboutUsImage.getWidth() / 2, aboutUsImage.getHeight() / 2, x, y, 5)) {
                        state = 12;
                    }
                    break;
                case 3:
                    if (screen.CircRectsCollison(screenWidth - helpImage.getWidth() - 60, screenHeight / 5 - 15 + 2 * newGameImage.getHeight() + 20, helpImage.getWidth() / 2, helpImage.getHeight() / 2, x, y, 5)) {
                        state = 8;
                    }
                    break;
                case 4:
                    if (screen.CircRectsCollison(screenWidth - scoreImage.getWidth() - 60, screenHeight / 5 - 15 + 3 * newGameImage.getHeight() + 30, newGameImage.getWidth() / 2, newGameImage.getHeight() / 2, x, y, 5)) {
                        if(highScore<scores[30]) {
                            highScore=scores[30];
                            this.saveScore(scores[30]+"");
                        }
                        state = 6;
                    }
                    break;
                case 5:
                    if (screen.CircRectsCollison(screenWidth - soundImages[0].getWidth() - 60, screenHeight / 5 - 15 + 4 * newGameImage.getHeight() + 40, newGameImage.getWidth() / 2, newGameImage.getHeight() / 2, x, y, 5)) {
                        soundOn=!soundOn;

                    }
                    break;
                case 6:
                    if (screen.CircRectsCollison(screenWidth - exitImage.getWidth() - 60, screenHeight / 5 - 15 + 5 * newGameImage.getHeight() + 50, newGameImage.getWidth() / 2, newGameImage.getHeight() / 2, x, y, 5)) {
                        midlet.notifyDestroyed();
                    }
                    break;

            }
            // Clearing the selection here means a release without a matching press does nothing.
            selectedItem = 0;
        }
        return true;
    }
    /**
     * A player in the PREFETCHED state is closed and replaced by a fresh player for the same
     * resource before starting; loadSounds leaves players in that state, and a finished clip
     * returns to it. A clip still playing is left as is, since start has no effect on a started
     * player. Any error, including an out-of-range id, is swallowed.
     */
    public final void playSound(int id){
        try{
            
        if(soundOn){
            if(sounds[id]!=null)
                if(sounds[id].getState()==Player.PREFETCHED){
                    sounds[id].close();
                    switch(id){
                        case 0:sounds[id]=Manager.createPlayer(this.getClass().getResourceAsStream("/Pin.wav"),"audio/x-wav");
                        break;    
                        case 1:sounds[id]=Manager.createPlayer(this.getClass().getResourceAsStream("/Throw.wav"),"audio/x-wav");
                        break;
                        case 2:sounds[id]=Manager.createPlayer(this.getClass().getResourceAsStream("/Gutter.wav"),"audio/x-wav");
                        break;
                        case 3:sounds[id]=Manager.createPlayer(this.getClass().getResourceAsStream("/Strike.wav"),"audio/x-wav");
                        break;
                    }

                }
            // A freshly created player is realized and prefetched implicitly by start before
            // playback.
            sounds[id].start();
        }
        }catch(Exception e){}
}
    /**
     * Stops each player in turn; an exception from one skips the players after it.
     */
    public final void stopSounds(){
        try{
            for(int i=0;i<sounds.length;i++)
                sounds[i].stop();
           }catch(Exception e){}

}
/**
 * Scans record ids 1 to getNumRecords, growing the 5-byte buffer for any longer record, and parses
 * each record as a decimal integer, so the last one read wins. Because saveScore keeps a single
 * record, normally only id 1 exists. A missing store or an unparsable record ends the scan, and
 * bestScore keeps the last good value.
 */
private int loadHighScore(){
	try{byte[]recData = new byte[5];
        for(int i = 1;i<=recordStore.getNumRecords();i++){
            if(recordStore.getRecordSize(i)>recData.length)
		recData = new byte[recordStore.getRecordSize(i)];
                int len = recordStore.getRecord(i, recData, 0);
		bestScore=Integer.parseInt(new String(recData,0,len));
            }
        }catch(Exception r_e){}
	return bestScore;
    }
/**
 * Saves only a score above the stored one. The store is closed, deleted and reopened empty so that
 * the new value becomes its only record, written as decimal text; 187, for example, becomes the
 * three bytes of "187". A score string that is not a decimal integer throws NumberFormatException.
 */
public final void saveScore(String score){
    int newScore=Integer.parseInt(score);
    if(newScore>loadHighScore()){
        
    //delete previous data.
    if(RecordStore.listRecordStores()!=null){
        try{
        // Closing comes first because a record store cannot be deleted while it is open.
        // listRecordStores returns null when this suite has no stores at all.
        recordStore.closeRecordStore();
        RecordStore.deleteRecordStore("Bowling");
        recordStore=RecordStore.openRecordStore("Bowling",true);
            
        }catch(Exception bm){}
        }
 
    String str=newScore+"";
    byte[] raw = str.getBytes();
    try{recordStore.addRecord(raw, 0, raw.length);
    }catch(Exception r_e){}}

}

    //Always rotates by 180 degrees, whatever ang is
    private static Image rotateImage(Image src, int ang) {
        // Reads the source one row at a time and writes each pixel to the mirror of its linear
        // index, (w*h - 1) - (i*w + j). In a 3x2 image, index 0 (top-left) moves to index 5
        // (bottom-right), and row 0 column 2 (index 2) moves to index 3, row 1 column 0.
        int width = src.getWidth();
        int height = src.getHeight();
        int[] rgb = new int[width];

       int[] rotatedPixels = new int[width*height];
        //Copy each row into the mirrored position of the new pixel array
        for (int i = 0; i < height; i++) {
            src.getRGB(rgb, 0, width, 0, i, width, 1);
            for (int j = 0; j < width; j++) {
                rotatedPixels[width*height - (i*width + j) - 1] = rgb[j];
            }
        }

        // Passing true for processAlpha keeps the source transparency in the rotated image.
        return Image.createRGBImage(rotatedPixels, width, height, true);
    }

    /**
     * Asks the platform to open a fixed store web page; any failure is ignored.
     */
    public final void openStore(){
        try{
            midlet.platformRequest("http://store.example/publisher/Sample%20Studio/");
        }catch(Exception e){}
    }
}
