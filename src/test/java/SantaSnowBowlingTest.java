/*
 * Boots the SantaSnowBowling MIDlet once on MicroEmulator's headless 320x240 device, stops the
 * loop thread of the canvas it shows, and then tests a fresh BowlingCanvas per test by calling its
 * key, pointer and paint methods directly. Every frame is drawn into one shared offscreen image,
 * and pixel reads that image back. The emulator is wrapped in a proxy, so notifyDestroyed throws
 * Destroyed and platformRequest only records its URL. Helpers build on each other: paint and
 * paintUntil advance frames, toMenu and newGame reach the menu and a game by input, and throwAt
 * throws and waits for the ball's return. Tests then check the canvas's own fields (state,
 * selectedItem, scores, pins, ball).
 */
import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet on MicroEmulator's headless device and drives its canvas through its own key
 * and pointer handlers and its paint method, on an offscreen image.
 */
public class SantaSnowBowlingTest {
    /**
     * The MIDlet the emulator started. It is shared by all tests, and only lifeCycle swaps its
     * canvas field, putting the original back afterwards.
     */
    static SantaSnowBowling midlet;
    static BowlingCanvas shown;
    /**
     * URLs from every platformRequest in call order. It is static and never cleared, so its size
     * counts requests from all tests run so far.
     */
    static final List<String> platformRequests = new ArrayList<String>();
    /**
     * Matches the device size passed to Headless.main, so touch coordinates and pixel reads use
     * the same 320x240 space.
     */
    static Image screenImage;
    static Graphics g;
    BowlingCanvas c;

    /** Thrown in place of the emulator's own notifyDestroyed, so that the MIDlet stays loaded. */
    static class Destroyed extends RuntimeException {
    }

    @BeforeClass
    public static void startMidlet() throws Exception {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "320", "240", "SantaSnowBowling"});
        midlet = (SantaSnowBowling) MIDletBridge.getCurrentMIDlet();
        shown = midlet.canvas;
        // Clearing thread and joining the old loop leaves no background loop to paint or change
        // state, so frames advance only when a test calls paint.
        Thread loop = shown.thread;
        shown.thread = null;
        loop.join();
        // Waits up to 100 x 50 ms for a current displayable, which the first test asserts is the
        // shown canvas.
        for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() == null; i++) {
            Thread.sleep(50);
        }
        screenImage = Image.createImage(320, 240);
        g = screenImage.getGraphics();
        final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
        // Every call the MIDlet makes through MIDletBridge now passes this proxy, and only these
        // two method names are intercepted.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                emulator.getClass().getInterfaces(), (proxy, method, args) -> {
                    if (method.getName().equals("notifyDestroyed")) {
                        // Throwing instead of forwarding keeps the emulator and MIDlet loaded for
                        // later tests; assertExits catches it.
                        throw new Destroyed();
                    }
                    if (method.getName().equals("platformRequest")) {
                        return platformRequests.add((String) args[0]);
                    }
                    try {
                        return method.invoke(emulator, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the target's own exception rather than the reflection wrapper,
                        // so callers see the same exception as without the proxy.
                        throw e.getCause();
                    }
                }));
    }

    @Before
    public void newCanvas() {
        c = new BowlingCanvas(midlet);
    }

    /**
     * The game advances as it draws, so a frame count here works as a time, e.g. 81 frames leave
     * the first two screens.
     */
    void paint(int frames) {
        for (int i = 0; i < frames; i++) {
            c.paint(g);
        }
    }

    /** Paints frame after frame until the condition holds; fails after 1000 frames. */
    void paintUntil(BooleanSupplier condition) {
        // The condition is checked before each frame, so nothing is painted if it already holds.
        // The cap turns a hang into a failure.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("still waiting after 1000 frames", i < 1000);
            paint(1);
        }
    }

    /** Puts players in place of the sound effects that count the calls to stop(). */
    List<Player> recordStops() {
        final List<Player> stopped = new ArrayList<Player>();
        for (int i = 0; i < c.sounds.length; i++) {
            // Each proxy ignores every call and returns null. A stop() appends the proxy, so a
            // player stopped twice is counted twice.
            c.sounds[i] = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("stop")) {
                            stopped.add((Player) proxy);
                        }
                        return null;
                    });
        }
        return stopped;
    }

    void key(int gameAction) {
        // Maps the game action to this canvas's key code, so the test works with whatever key the
        // device binds.
        c.keyPressed(c.getKeyCode(gameAction));
    }

    void touch(int x, int y) {
        c.pointerPressed(x, y);
        c.pointerReleased(x, y);
    }

    /**
     * Traced from the first tests: 81 frames reach state 14, key -7 moves to state 1, and FIRE
     * opens state 2.
     */
    void toMenu() {
        paint(81);
        c.keyPressed(-7);
        key(Canvas.FIRE);
        assertEquals(2, c.state);
    }

    void newGame() {
        toMenu();
        // selectedItem starts at 1 (UP wraps it to 6 in menuByKeys), and item 1 opens state 3.
        key(Canvas.FIRE);
        assertEquals(3, c.state);
    }

    void assertExits(Runnable input) {
        try {
            input.run();
            fail("the MIDlet did not end");
        } catch (Destroyed expected) {
        }
    }

    /** Drags the ball to x (a fraction of the width), throws it straight up the lane, and plays
     *  until the pinsetter has handed the ball back or the game is over. */
    void throwAt(double x) {
        // E.g. 0.45 gives 144 px. Rounding makes the same fraction always land on the same pixel.
        int px = (int) Math.round(x * 320);
        // Presses on the ball's start at y=216, drags it sideways, then releases 136 px higher at
        // the same x, a drag long enough to throw.
        c.pointerPressed(160, 216);
        c.pointerDragged(px, 216);
        c.pointerReleased(px, 80);
        assertTrue("thrown", c.ball.thrown);
        // Leaving state 3, e.g. at game over, also ends the wait, so the last throw of a game
        // cannot loop. Waiting for centerSprite.Img to reach 0 means the next throw starts from a
        // reset lane.
        paintUntil(() -> c.state != 3 || !c.ball.thrown && c.centerSprite.Img == 0);
    }

    int knockedPins() {
        int n = 0;
        for (int i = 0; i < c.pins.length; i++) {
            // A pin with a non-zero frame is counted as down: 10 right after a strike, 0 once the
            // lane is reset.
            if (c.pins[i].frame != 0) {
                n++;
            }
        }
        return n;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masking drops alpha, so 0xff000020 compares as 0x20.
        return rgb[0] & 0xffffff;
    }

    @Test
    public void startGoesThroughTheAdStandInToTheLogoAndOnToTheBanner() {
        assertSame(shown, Display.getDisplay(midlet).getCurrent());
        assertEquals(13, shown.state);
        c = shown;
        paint(81);
        assertEquals(14, shown.state);
    }

    @Test
    public void bannerSkipsToTheSplashOrOpensTheStore() {
        paint(81);
        // Key -6 stays on this screen but makes one platform request. Key -7 then leaves for state
        // 1.
        c.keyPressed(-6);
        assertEquals(14, c.state);
        assertEquals(1, platformRequests.size());
        c.keyPressed(-7);
        assertEquals(1, c.state);

        newCanvas();
        paint(81);
        // A press alone at the bottom right, with no release, also leaves for state 1.
        c.pointerPressed(288, 220);
        assertEquals(1, c.state);
    }

    @Test
    public void splashOpensTheMenuOnAKeyOrATouch() {
        paint(81);
        c.keyPressed(-7);
        // Any key, here KEY_NUM1, leaves state 1. Resetting to 1 then checks that a tap anywhere
        // does the same.
        c.keyPressed(Canvas.KEY_NUM1);
        assertEquals(2, c.state);
        c.state = 1;
        touch(10, 10);
        assertEquals(2, c.state);
    }

    @Test
    public void menuByKeys() {
        toMenu();
        // The selection wraps both ways: UP from 1 gives 6 and DOWN from 6 gives 1, so items run 1
        // to 6.
        key(Canvas.UP);
        assertEquals(6, c.selectedItem);
        key(Canvas.DOWN);
        assertEquals(1, c.selectedItem);
        int[] opens = {3, 12, 8, 6};
        for (int item = 0; item < opens.length; item++) {
            c.state = 2;
            c.selectedItem = 1;
            // DOWN is pressed item times from 1, e.g. item 2 selects 3 and FIRE opens state 8.
            for (int i = 0; i < item; i++) {
                key(Canvas.DOWN);
            }
            key(Canvas.FIRE);
            assertEquals(opens[item], c.state);
        }
        c.state = 2;
        // Item 5 toggles soundOn and keeps the menu and selection, so a second FIRE turns sound
        // back on.
        c.selectedItem = 5;
        key(Canvas.FIRE);
        assertFalse(c.soundOn);
        assertEquals(5, c.selectedItem);
        key(Canvas.FIRE);
        assertTrue(c.soundOn);
        // DOWN from 5 selects item 6, whose FIRE ends the MIDlet.
        key(Canvas.DOWN);
        assertExits(() -> key(Canvas.FIRE));
    }

    @Test
    public void menuByTouch() {
        toMenu();
        int[] opens = {3, 12, 8, 6};
        for (int item = 0; item < opens.length; item++) {
            c.state = 2;
            // Rows are 35 px apart from y=33: taps at 33, 68, 103 and 138 pick items 1 to 4, 173
            // the sound item and 208 the exit.
            touch(160, 33 + 35 * item);
            assertEquals(opens[item], c.state);
        }
        c.state = 2;
        touch(160, 173);
        assertFalse(c.soundOn);
        // A press released far away selects nothing. On the exit row it would otherwise throw
        // Destroyed before assertExits.
        c.pointerPressed(160, 33);
        c.pointerReleased(160, 120);
        assertEquals(2, c.state);
        c.pointerPressed(160, 208);
        c.pointerReleased(160, 120);
        assertExits(() -> touch(160, 208));
    }

    @Test
    public void aimStaysOnTheLaneAndFireThrows() {
        newGame();
        // Aiming clamps posX to [0.26, 0.74], checked after each press past both ends.
        for (int i = 0; i < 10; i++) {
            key(Canvas.LEFT);
            assertTrue(c.ball.posX >= 0.26);
        }
        for (int i = 0; i < 20; i++) {
            key(Canvas.RIGHT);
            assertTrue(c.ball.posX <= 0.74);
        }
        // After FIRE, velocityY is positive and the aim keys no longer move the ball.
        key(Canvas.FIRE);
        assertTrue(c.ball.thrown);
        assertTrue(c.ball.velocityY > 0);
        double aim = c.ball.posX;
        key(Canvas.LEFT);
        assertEquals(aim, c.ball.posX, 0);

        // The arrow swings from its last frame down to 0 and back, two frames per painted frame.
        double[] sideways = new double[3];
        for (int i = 0; i < 3; i++) {
            newCanvas();
            newGame();
            // Firing after 0, 30 and 60 frames samples the swing as the sign of velocityX:
            // negative, within 0.002 of 0, then positive.
            paint(i * 30);
            key(Canvas.FIRE);
            sideways[i] = c.ball.velocityX;
        }
        assertTrue(sideways[0] < -0.01);
        assertEquals(0, sideways[1], 0.002);
        assertTrue(sideways[2] > 0.01);
    }

    @Test
    public void touchDragsTheBallAndThrowsOnlyOnALongDrag() {
        newGame();
        c.pointerPressed(160, 216);
        // Dragging sets posX to x/320, here 120 gives 0.375. The release only 16 px above the
        // press does not throw.
        c.pointerDragged(120, 216);
        assertEquals(120 / 320.0, c.ball.posX, 1e-6);
        c.pointerReleased(120, 200);
        assertFalse(c.ball.thrown);
        c.pointerPressed(120, 216);
        // A press at y=216 released at (200,100) is 116 px up and 80 px right, so it throws with
        // positive velocityX.
        c.pointerReleased(200, 100);
        assertTrue(c.ball.thrown);
        assertTrue(c.ball.velocityX > 0);

        // A touch held from the rolling ball until the next ball comes back does not throw it.
        paint(5);
        // posX and posY are screen fractions, so multiplying by 320 and 240 gives the pixel under
        // the rolling ball.
        c.pointerPressed((int) (c.ball.posX * 320), (int) (c.ball.posY * 240));
        paintUntil(() -> !c.ball.thrown);
        c.pointerReleased(160, 80);
        assertFalse(c.ball.thrown);
    }

    @Test
    public void aThrowDownTheMiddleIsAStrikeAndTheBallComesBack() {
        newGame();
        c.pointerPressed(160, 216);
        c.pointerReleased(160, 80);
        // The flag is set once all ten pins are down. The next frame draws strikeImage, whose
        // top-left pixel lands at the screen centre.
        paintUntil(() -> c.pendingStrikes[0] != 0);
        assertEquals(10, knockedPins());
        paint(1);
        assertEquals(pixel(c.strikeImage, 0, 0), pixel(screenImage, 160, 120));
        paintUntil(() -> !c.ball.thrown);
        // After the return, the first score cell holds 10 and all pins are standing again.
        assertEquals(10, c.scores[0]);
        assertEquals(0, knockedPins());

        newCanvas();
        newGame();
        // A throw at 144 px knocks 4 pins, which stay down for the second ball, and the returned
        // ball rests at posY 0.9.
        throwAt(0.45);
        assertEquals(4, c.scores[0]);
        assertEquals(4, knockedPins());
        assertEquals(0.9, c.ball.posY, 1e-6);
    }

    @Test
    public void pauseAndResume() {
        newGame();
        List<Player> stopped = recordStops();
        // Key -6 pauses a game into state 10 and stops 4 players, where pauseApp in lifeCycle
        // stops 2.
        c.keyPressed(-6);
        assertEquals(10, c.state);
        assertEquals(4, stopped.size());
        key(Canvas.FIRE);
        assertEquals(3, c.state);
        // By touch, (16,224) pauses, (160,180) resumes and (304,224) goes to the menu. Key -7 does
        // the same from play.
        touch(16, 224);
        assertEquals(10, c.state);
        touch(160, 180);
        assertEquals(3, c.state);
        touch(304, 224);
        assertEquals(2, c.state);
        c.state = 3;
        c.keyPressed(-7);
        assertEquals(2, c.state);
    }

    @Test
    public void aPerfectGameEndsAt300AndIsKeptAsTheHighScore() {
        newGame();
        // Twelve strikes: one per frame plus two bonus balls in the tenth, ending in state 11 with
        // 300 in scores[30].
        for (int i = 0; i < 12; i++) {
            throwAt(0.5);
        }
        assertEquals(11, c.state);
        assertEquals(300, c.scores[30]);
        c.keyPressed(-7);
        c.selectedItem = 4;
        // From the menu, item 4 opens state 6, where highScore reads 300.
        key(Canvas.FIRE);
        assertEquals(6, c.state);
        assertEquals(300, c.highScore);
        // Saving a lower score keeps the best: a new canvas still starts with highScore 300.
        c.saveScore("250");
        assertEquals(300, new BowlingCanvas(midlet).highScore);
    }

    @Test
    public void backButtonAndRightSoftKeyReturnToTheMenu() {
        int[] screens = {8, 12, 6, 11};
        for (int i = 0; i < screens.length; i++) {
            c.state = screens[i];
            // Each of states 8, 12, 6 and 11 returns to the menu both on a tap at (304,224) and on
            // key -7.
            touch(304, 224);
            assertEquals(2, c.state);
            c.state = screens[i];
            c.keyPressed(-7);
            assertEquals(2, c.state);
        }
    }

    @Test
    public void lifeCycle() throws Exception {
        newGame();
        List<Player> stopped = recordStops();
        BowlingCanvas started = midlet.canvas;
        // pauseApp and startApp act on midlet.canvas, so the test canvas is swapped in and the
        // MIDlet's own is restored in finally.
        midlet.canvas = c;
        try {
            midlet.pauseApp();
            assertEquals(10, c.state);
            assertEquals(2, stopped.size());
            c.selectedItem = 3;
            // startApp resets selectedItem to 0 but leaves the paused state.
            midlet.startApp();
            assertEquals(0, c.selectedItem);
            assertEquals(10, c.state);
            Thread loop = c.thread;
            // The loop thread is started only here. destroyApp must make it end within 2 s of the
            // join.
            loop.start();
            midlet.destroyApp(true);
            loop.join(2000);
            assertFalse(loop.isAlive());
        } finally {
            midlet.canvas = started;
        }
    }

    @Test
    public void framesAreScoredOpenSpareAndStrike() {
        newGame();
        // 0.45 knocks 4 pins, 0.3 knocks none and 0.5 knocks all still standing, giving 4-0,
        // 4-spare, 4-0, strike, strike, 4-spare, 4-0.
        double[] throwsAt = {0.45, 0.3, 0.45, 0.5, 0.45, 0.3, 0.5, 0.5, 0.45, 0.5, 0.45, 0.3};
        for (int i = 0; i < throwsAt.length; i++) {
            throwAt(throwsAt[i]);
        }
        // Two mark cells per frame: a spare is stored as 11, and the cell after a strike as -1.
        assertArrayEquals(new int[] {4, 0, 4, 11, 4, 0, 10, -1, 10, -1, 4, 11, 4, 0}, Arrays.copyOfRange(c.scores, 0, 14));
        // scores[21+k] is the running total after frame k+1: 4, 4+10+4=18, 22, 22+10+10+4=46,
        // 46+10+4+6=66, 66+10+4=80, 84.
        assertArrayEquals(new int[] {4, 18, 22, 46, 66, 80, 84}, Arrays.copyOfRange(c.scores, 21, 28));
    }

    @Test
    public void theTenthFrameEndsTheGameOrGivesABonusBallAfterASpare() {
        newGame();
        for (int i = 0; i < 20; i++) {
            // Twenty throws at 0.3 knock nothing, so ten open frames end the game at 0.
            throwAt(0.3);
        }
        assertEquals(11, c.state);
        assertEquals(0, c.scores[30]);

        newCanvas();
        newGame();
        // Eight empty frames, a strike, then 4 and a spare earn a bonus ball, so play stays in
        // state 3. Totals: 0+10+4+6=20 after frame nine, 20+10+4=34 after ten.
        for (int i = 0; i < 16; i++) {
            throwAt(0.3);
        }
        throwAt(0.5);
        throwAt(0.45);
        throwAt(0.5);
        assertEquals(3, c.state);
        throwAt(0.45);
        assertEquals(11, c.state);
        assertEquals(20, c.scores[29]);
        assertEquals(34, c.scores[30]);
    }

    @Test
    public void aimAngle() {
        game screen = new game(c);
        // GetAngle(x, y) agrees with Math.atan2(y, x) on these points, e.g. (-1,4) gives
        // π+atan(-4).
        assertEquals(Math.PI / 2, screen.GetAngle(0, 1), 0);
        assertEquals(-Math.PI / 2, screen.GetAngle(0, -1), 0);
        assertEquals(Math.PI / 4, screen.GetAngle(1, 1), 1e-12);
        assertEquals(Math.PI, screen.GetAngle(-1, 0), 1e-12);
        assertEquals(Math.PI + Math.atan(-4), screen.GetAngle(-1, 4), 1e-12);
        for (double f = -30; f < 30; f += 0.01) {
            // ArcTangent.atan must match Math.atan within 1e-12 at every 0.01 step from -30 to 30.
            assertEquals(Math.atan(f), ArcTangent.atan(f), 1e-12);
        }
    }

    @Test
    public void hitTests() {
        game screen = new game(c);
        assertTrue(screen.CircRectsCollison(100, 100, 10, 5, 114, 109, 4));
        assertFalse(screen.CircRectsCollison(100, 100, 10, 5, 115, 100, 4));
        assertFalse(screen.CircRectsCollison(100, 100, 10, 5, 100, 110, 4));
        assertTrue(screen.CircRectsOverlap(0.5, 0.5, 0.1, 0.1, 0.35, 0.65, 0.05));
        assertFalse(screen.CircRectsOverlap(0.5, 0.5, 0.1, 0.1, 0.35, 0.5, 0.04));
        // The point (1,0) lies 1/√2 ≈ 0.7071 from the line y=x, so radius 0.72 hits and 0.7
        // misses.
        assertTrue(screen.LineCircleIntersection(0, 0, 1, 1, 1, 0, 0.72));
        assertFalse(screen.LineCircleIntersection(0, 0, 1, 1, 1, 0, 0.7));
        // Hits even though (5,5.1) is beyond (1,1): it lies 0.1/√2 from the line, so the line is
        // not cut off at its end points.
        assertTrue(screen.LineCircleIntersection(0, 0, 1, 1, 5, 5.1, 0.1));
    }

    @Test
    public void drawNumberUsesTheMarkGlyphsOnlyOnTheRight() {
        for (int i = 0; i < c.digitImages.length; i++) {
            int[] cell = new int[8 * 12];
            // Glyph i is filled with colour (i+1)*0x10, so the pixel at (100,100) tells which
            // glyph index was drawn there.
            Arrays.fill(cell, 0xff000000 | (i + 1) * 0x10);
            c.digitImages[i] = Image.createRGBImage(cell, 8, 12, false);
        }
        // Each case is {value, right-hand flag, expected glyph}. With the flag, 10, 0 and 11 draw
        // glyphs 10, 11 and 12. Without it, 10 draws glyph 1 first, and -1 leaves the background.
        int[][] cases = {{10, 1, 10}, {0, 1, 11}, {11, 1, 12}, {10, 0, 1}, {7, 1, 7}, {-1, 0, -1}};
        for (int i = 0; i < cases.length; i++) {
            g.setColor(0);
            g.fillRect(0, 0, 320, 240);
            c.drawNumber(g, cases[i][0], 100, 100, cases[i][1] == 1);
            assertEquals("drawNumber(" + cases[i][0] + ")", (cases[i][2] + 1) * 0x10, pixel(screenImage, 100, 100));
        }
        // Glyphs are 8 px wide, so this reads the next cell after the last case, which shows glyph
        // 1.
        assertEquals(2 * 0x10, pixel(screenImage, 108, 100));
    }
}
