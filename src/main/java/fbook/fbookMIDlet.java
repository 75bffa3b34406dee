/*
 * Starts the application: the first startApp shows a splash canvas, then a new thread builds
 * MainCanvas and makes it current, so the splash stays on screen while that construction runs.
 */
package fbook;

import CMF.Main.CMFMidlet;

import javax.microedition.lcdui.Display;

import unnamed.MainCanvas;
import unnamed.SplashCanvas;

/**
 * The MIDlet the phone starts: "Loading..." is shown while the main canvas is built.
 */
public class fbookMIDlet extends CMFMidlet implements Runnable
{
    private SplashCanvas loading = null;

    protected void startApp()
    {
        // The null check stops a later startApp, such as a resume after pauseApp, from building a
        // second canvas.
        if (loading == null) {
            loading = new SplashCanvas();
            Display.getDisplay(this).setCurrent(loading);
            new Thread(this).start();
        }
    }

    public void run()
    {
        Display.getDisplay(this).setCurrent(new MainCanvas(this));
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
