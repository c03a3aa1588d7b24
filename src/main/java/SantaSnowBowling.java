import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SantaSnowBowling extends MIDlet {
    BowlingCanvas g;
    public boolean gamestart;
    static Hashtable configHashTable;
    static boolean isStartInstanceRunning;

    public void startMainApp() {
        try {
            // First call builds the canvas and starts its animation; later calls, such as resume,
            // only reset the menu selection.
            if (!this.gamestart) {
                this.g = new BowlingCanvas(this);
                Display.getDisplay(this).setCurrent(this.g);
                // Set only after the display switch succeeds, so a failed first start is retried
                // on the next call.
                this.gamestart = true;
                this.g.thread.start();
            } else {
                this.g.selectedItem = 0;
            }
        } catch (Exception e) {
        }
    }

    public void pauseMainApp() {
        try {
            this.g.sounds[0].stop();
            this.g.sounds[1].stop();
            this.g.selectedItem = 0;
            if (this.g.state == 3) {
                this.g.state = 10;
            }
        } catch (Exception e) {
        }
    }

    public void destroyApp(boolean b) {
        if (this.g != null) {
            this.g.thread = null;
        }
    }

    public void pauseApp() {
        // Before the ad manager allows the main app, there is no game state to pause.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    public void constructorMainApp() {
        this.g = null;
    }

    // Shows the start ad first; the game itself starts once the ad manager allows it
    protected void startApp() {
        if (VservManager.startMainApp) {
            startMainApp();
        } else if (isStartInstanceRunning) {
        } else {
            // Static flag keeps repeated startApp calls from opening a second start ad.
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
