/*
 * Runs the MIDlet lifecycle, sending start and pause through the VservManager ad manager before
 * the bowling game runs. The first startApp fills a config table and shows a start ad. Once
 * VservManager.startMainApp is true, startApp builds the BowlingCanvas, displays it and starts its
 * thread, and later starts only reset selectedItem. Pausing stops two sounds and moves state 3 to
 * 10.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SantaSnowBowling extends MIDlet {
    BowlingCanvas canvas;
    public boolean gamestart;
    static Hashtable configHashTable;
    static boolean isStartInstanceRunning;

    public void startMainApp() {
        try {
            // gamestart keeps the canvas and its thread created once, since starting the same
            // thread twice would throw.
            if (!this.gamestart) {
                this.canvas = new BowlingCanvas(this);
                Display.getDisplay(this).setCurrent(this.canvas);
                this.gamestart = true;
                this.canvas.thread.start();
            } else {
                this.canvas.selectedItem = 0;
            }
        } catch (Exception e) {
        }
    }

    public void pauseMainApp() {
        try {
            this.canvas.sounds[0].stop();
            this.canvas.sounds[1].stop();
            this.canvas.selectedItem = 0;
            // Only state 3 is switched to state 10 on pause; other states stay as they are.
            if (this.canvas.state == 3) {
                this.canvas.state = 10;
            }
        } catch (Exception e) {
        }
    }

    public void destroyApp(boolean b) {
        if (this.canvas != null) {
            this.canvas.thread = null;
        }
    }

    public void pauseApp() {
        // Pause handling is skipped until the ad manager has let the game start.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    public void constructorMainApp() {
        this.canvas = null;
    }

    // Shows the start ad first; the game itself starts once the ad manager allows it
    protected void startApp() {
        if (VservManager.startMainApp) {
            startMainApp();
        } else if (isStartInstanceRunning) {
        } else {
            // Setting this flag first makes repeated startApp calls during the ad do nothing.
            isStartInstanceRunning = true;
            configHashTable = new Hashtable();
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("staticAdTemplate", "staticAd_start.txt");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("showAds", "true");
            new VservManager(this, configHashTable).showAtStart();
        }
    }
}
