/*
 * Tests multi-tap entry in the emulator. Repeated digit keys cycle letters, and a 1.5-second pause
 * or a different key commits the pending one. '*' deletes, and '#' switches layouts in the code
 * field but is held on the first layout in the search field. Values are compared with the
 * single-byte chars BEH and ALEF.
 */
package fbook;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Multi-tap entry: cycling, committing, deleting and switching layouts. */
public class MultiTapTest {
    private static final String BEH = "\u00C8";
    private static final String ALEF = "\u00C7";

    @Test
    public void keysCycleCommitOnPauseOrOtherKeyAndStarDeletes() throws Exception {
        Object canvas = Phone.startRegistered();
        // Three downs and fire open the search screen from the root list.
        Phone.keys(-2, -2, -2, -5);
        Object field = Phone.get(Phone.get(canvas, "mainMenu"), "searchField");
        // The first letter is dropped by '*' even while the field is empty.
        Phone.keys('2', '*', '2', '2', '2', '2', '2', '2');
        Thread.sleep(1500);
        assertEquals(BEH, Phone.get(field, "value"));
        // '3' commits the pending '2' letter at once, giving BEH plus BEH, while its own letter
        // waits for the pause to add ALEF.
        Phone.keys('2', '3');
        assertEquals(BEH + BEH, Phone.get(field, "value"));
        Thread.sleep(1500);
        assertEquals(BEH + BEH + ALEF, Phone.get(field, "value"));
        // '*' removes the last committed letter.
        Phone.key('*');
        assertEquals(BEH + BEH, Phone.get(field, "value"));
        // '*' drops a pending letter before it commits, so nothing is added. After '3', '*', '2'
        // only the fresh '2' commits, as BEH.
        Phone.keys('3', '*');
        Thread.sleep(1500);
        assertEquals(BEH + BEH, Phone.get(field, "value"));
        Phone.keys('3', '*', '2');
        Thread.sleep(1500);
        assertEquals(BEH + BEH + BEH, Phone.get(field, "value"));
    }

    @Test
    public void searchSkipsTheEnglishLayoutAndTheCodeFieldDoesNot() throws Exception {
        Object canvas = Phone.start();
        Object input = Phone.get(canvas, "inputField");
        // In the code field of an unregistered start, fire and then '#' move to layout 1; four
        // presses of '2' there leave the text "2" in the edit field.
        Phone.keys(-5, '#');
        assertEquals(1, Phone.get(input, "activePosition"));
        Thread.sleep(1500);
        Phone.keys('2', '2', '2', '2');
        Thread.sleep(1500);
        assertEquals("2", Phone.call(Phone.get(Phone.get(canvas, "updateScreen"), "editField"), "getText"));

        canvas = Phone.startRegistered();
        input = Phone.get(canvas, "inputField");
        Phone.keys(-2, -2, -2, -5, '#');
        // In the search field '#' keeps activePosition at 0.
        assertEquals(0, Phone.get(input, "activePosition"));
        // With a single layout, # stays on it.
        ((Vector<?>) Phone.get(input, "layoutNames")).removeElementAt(1);
        Phone.key('#');
        assertEquals(0, Phone.get(input, "activePosition"));
        // Painting to an offscreen image runs the drawing code in this state; any exception fails
        // the test.
        Phone.display().paint(Image.createImage(176, 220).getGraphics());
    }
}
