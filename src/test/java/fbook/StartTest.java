/*
 * Checks the start of the program: the splash is shown and animated, painting moves its effect on
 * a frame, removing and adding it again keeps the canvas thread running, and fire closes it and
 * shows the code-entry screen with update and exit on the two soft keys.
 */
package fbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashAnimatesAndFireEndsItOnTheCodeEntryScreen() throws Exception {
        Object canvas = Phone.start();
        Object splash = Phone.get(canvas, "splash");
        assertTrue(Phone.enabled(splash));
        assertTrue(((Vector<?>) Phone.get(canvas, "animatedItems")).contains(splash));
        Object effect = Phone.get(splash, "effect");
        int frame = (Integer) Phone.get(effect, "frame");
        // Painting the display once onto a 176 by 220 image must move the splash effect past the
        // frame it was on.
        Phone.display().paint(Image.createImage(176, 220).getGraphics());
        assertTrue((Integer) Phone.get(effect, "frame") > frame);
        // Taking the splash off the canvas and putting it back, then waiting 200 ms, must leave
        // the animation flag set and its thread alive.
        Phone.call(canvas, "removeItem", splash);
        Phone.call(canvas, "addItem", splash);
        Thread.sleep(200);
        assertTrue((Boolean) Phone.get(canvas, "running"));
        assertTrue(((Thread) Phone.get(canvas, "thread")).isAlive());

        Phone.key(-5);
        // Fire drops the splash and shows the code screen instead of the main screen.
        assertNull(Phone.get(canvas, "splash"));
        Object codeScreen = Phone.get(canvas, "updateScreen");
        assertTrue(Phone.enabled(codeScreen));
        assertFalse(Phone.enabled(Phone.get(canvas, "mainScreen")));
        assertSame(Phone.get(canvas, "updateCommand"), Phone.softKey(canvas, true));
        assertSame(Phone.get(canvas, "exitCommand"), Phone.softKey(canvas, false));
        assertEquals(Phone.statics("unnamed.Labels", "updateLabel"), Phone.get(Phone.softKey(canvas, true), "label"));
    }
}
