// Stand-in for the Vserv ad SDK, which cannot be had here. It shows no ad: showAtStart() lets
// the MIDlet start its main app at once, as the SDK does once its start ad is done.
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
    public static boolean startMainApp;
    private MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        startMainApp = true;
        try {
            midlet.getClass().getMethod("startMainApp", new Class[0]).invoke(midlet, new Object[0]);
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
    }
}
