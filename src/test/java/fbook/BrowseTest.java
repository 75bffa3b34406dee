/*
 * Drives the registered application from its root list with key codes and checks the screens by
 * reflection. It covers lists opening, scrolling and going back, texts scrolling, the about, help
 * and update items, history, an empty list, touches on the soft-key row and exit. Each test begins
 * from a fresh registered start with the list screen enabled. The codes are those of KeyMapper: -1
 * up, -2 down, -5 fire, -6 left soft key, -7 right soft key.
 */
package fbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The jobs of the root list, behind the registration screen. */
public class BrowseTest {
    private Object canvas;
    private Object list;
    private Object text;

    @Before
    public void startRegistered() throws Exception {
        canvas = Phone.startRegistered();
        list = Phone.get(canvas, "mainScreen");
        text = Phone.get(canvas, "messageScreen");
        assertTrue(Phone.enabled(list));
    }

    private int selectedIndex() throws Exception {
        // Gives -1 when nothing is selected.
        return ((Vector<?>) Phone.get(list, "items")).indexOf(Phone.get(list, "selected"));
    }

    /** Moves the selection to the item at index and fires. */
    private void open(int index) throws Exception {
        // Steps one key at a time so each step goes through the list's own key handling; index
        // must be a row of the current list, or the loops never end.
        while (selectedIndex() < index) {
            Phone.key(-2);
        }
        while (selectedIndex() > index) {
            Phone.key(-1);
        }
        assertEquals(index, selectedIndex());
        Phone.key(-5);
    }

    private String entry(String name) throws Exception {
        // Entries are stored per language with the -fa suffix. ISO-8859-1 turns each byte into the
        // char of the same value, which matches the single-byte text the screens hold.
        byte[] data = (byte[]) Phone.call(Phone.get(canvas, "resources"), "readEntry", name + "-fa");
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    private Object shownText() throws Exception {
        assertTrue(Phone.enabled(text));
        return Phone.get(text, "text");
    }

    @Test
    public void listsOpenScrollAndGoBackByTheirTitles() throws Exception {
        // The root list has no left command, since there is nothing to go back to.
        assertNull(Phone.softKey(canvas, true));
        // Up on the first row keeps the selection at 0.
        Phone.key(-1);
        assertEquals(0, selectedIndex());
        open(1);
        assertEquals("Main", Phone.get(list, "title"));
        Vector<?> items = (Vector<?>) Phone.get(list, "items");
        assertEquals(12, items.size());
        for (int i = 0; i < 11; i++) {
            Phone.key(-2);
        }
        // After eleven downs the first row's top is negative and the scroll bar value is positive.
        // Two more downs on the last row, 11, move nothing.
        assertTrue((Integer) Phone.get(items.firstElement(), "top") < 0);
        assertTrue((Integer) Phone.get(Phone.get(list, "scrollBar"), "value") > 0);
        Object top = Phone.get(items.firstElement(), "top");
        Phone.keys(-2, -2);
        assertEquals(top, Phone.get(items.firstElement(), "top"));
        assertEquals(11, selectedIndex());
        // Back from a list titled Main reaches the root, whose title is null.
        Phone.key(-6);
        assertNull(Phone.get(list, "title"));
        open(2);
        assertEquals(3, ((Vector<?>) Phone.get(list, "items")).size());
        Phone.key(-6);
        open(0);
        open(6);
        assertEquals("Stories", Phone.get(list, "title"));
        // Back climbs one level at a time: from Stories to the list that opened it, titled Main
        // with 7 rows, then to the root.
        Phone.key(-6);
        assertEquals("Main", Phone.get(list, "title"));
        assertEquals(7, ((Vector<?>) Phone.get(list, "items")).size());
        Phone.key(-6);
        assertNull(Phone.get(list, "title"));
        assertNull(Phone.softKey(canvas, true));
    }

    @Test
    public void textScrollsBetweenItsEndsAndBackReturnsToTheList() throws Exception {
        open(0);
        open(1);
        assertEquals(entry("story2"), shownText());
        // Up at offset 0 stays at 0. As many downs as there are lines stop at a last offset
        // strictly between 0 and the line count, and one more down keeps that offset.
        Phone.key(-1);
        assertEquals(0, Phone.get(text, "offset"));
        int lines = ((String[]) Phone.get(text, "lines")).length;
        for (int i = 0; i < lines; i++) {
            Phone.key(-2);
        }
        int last = (Integer) Phone.get(text, "offset");
        assertTrue(last > 0 && last < lines);
        Phone.key(-2);
        assertEquals(last, Phone.get(text, "offset"));
        Phone.key(-6);
        assertTrue(Phone.enabled(list));
        // Going back restores the list with the opened row still selected.
        assertEquals(1, selectedIndex());
    }

    @Test
    public void aboutHelpAndUpdateShowTheirTexts() throws Exception {
        // Root row 7 shows a text over 100 chars long and row 6 shows the Help entry. Row 8 opens
        // a one-row list whose fire shows the canvas's noupdate text.
        open(7);
        assertTrue(((String) shownText()).length() > 100);
        Phone.key(-6);
        open(6);
        assertEquals(entry("Help"), shownText());
        Phone.key(-6);
        open(8);
        assertEquals(1, ((Vector<?>) Phone.get(list, "items")).size());
        Phone.key(-5);
        assertEquals(Phone.call(canvas, "getText", "noupdate"), shownText());
    }

    @Test
    public void historyRecordsReopensAndClears() throws Exception {
        // Reads rows 0 and 1 of list 1, then goes back to the root and opens row 4, the history
        // list.
        open(1);
        open(0);
        Phone.key(-6);
        Phone.key(-2);
        Phone.key(-5);
        Phone.key(-6);
        Phone.key(-6);
        open(4);
        Vector<?> items = (Vector<?>) Phone.get(list, "items");
        assertEquals(2, items.size());
        Object newest = items.firstElement();
        // The newest entry comes first: the second text read heads the list with link signature
        // LH(prov2) and icon 8.
        assertEquals("LH(prov2)", Phone.get(Phone.get(newest, "link"), "signature"));
        assertEquals(8, Phone.get(newest, "icon"));
        // In history the right soft key holds historyCommand instead of exit.
        assertSame(Phone.get(canvas, "historyCommand"), Phone.softKey(canvas, false));
        Phone.key(-2);
        Phone.key(-5);
        assertEquals(entry("prov1"), shownText());
        Phone.key(-6);
        // Reopening prov1 from history still leaves two rows.
        assertEquals(2, ((Vector<?>) Phone.get(list, "items")).size());
        // The right soft key clears the history and shows the nohistory text; row 4 afterwards
        // opens a text rather than a list.
        Phone.key(-7);
        assertEquals(Phone.call(canvas, "readText", "nohistory", true, false), shownText());
        Phone.key(-6);
        open(4);
        assertTrue(Phone.enabled(text));
    }

    @Test
    public void upAndDownOnAnEmptyListDoNothing() throws Exception {
        // clearItems followed by selectNext and selectPrevious must leave the empty list unchanged
        // and throw nothing.
        Phone.call(list, "clearItems");
        Phone.call(list, "selectNext");
        Phone.call(list, "selectPrevious");
        assertTrue(((Vector<?>) Phone.get(list, "items")).isEmpty());
    }

    @Test
    public void touchNearTheBottomActsAsTheSoftKeyOfItsSide() throws Exception {
        open(0);
        // A press at y 100 lies in the list area and changes nothing. At y 215, near the bottom, x
        // 10 acts as the left soft key (back) and x 170 as the right soft key (exit).
        Phone.display().pointerPressed(10, 100);
        assertEquals("Main", Phone.get(list, "title"));
        Phone.display().pointerPressed(10, 215);
        // pointerPressed does not wait the way Phone.key does, so sync lets the queued work finish
        // before the title is read.
        Phone.sync();
        assertNull(Phone.get(list, "title"));
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Phone.display().pointerPressed(170, 215);
        assertEnded(midlet);
    }

    /** The emulator drops a destroyed MIDlet's context and shows its launcher. */
    private static void assertEnded(MIDlet midlet) throws Exception {
        // Polls for up to 100 times 50 ms, about five seconds, before the final check, since the
        // context need not be gone when the key call returns.
        for (int i = 0; i < 100 && MIDletBridge.getMIDletContext(midlet) != null; i++) {
            Thread.sleep(50);
        }
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void exitOnTheRightSoftKeyEndsTheMidlet() throws Exception {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        assertSame(Phone.get(canvas, "exitCommand"), Phone.softKey(canvas, false));
        // A single keyPressed, with no release or sync, is enough to end the MIDlet.
        Phone.display().keyPressed(-7);
        assertEnded(midlet);
    }
}
