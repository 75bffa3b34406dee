package CMF.Main;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Base of the application's MIDlet; exit ends it the way the platform expects.
 */
public abstract class CMFMidlet extends MIDlet
{
    public void exit()
    {
        try {
            destroyApp(true);
        } catch (MIDletStateChangeException e) {
        }
        notifyDestroyed();
    }
}
