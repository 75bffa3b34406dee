/*
 * Drives the registered program's search page through the phone helper: each test opens the page,
 * types keys into the search field, runs the search and reads what the page shows. The search()
 * helper presses OK, then polls until the background worker has finished and the page is shown
 * again, and returns the page's result array. Tests check the links of the results, opening one
 * and going back, the empty and no-match cases, an alert when the language has no index, and
 * paging through long result lists.
 */
package fbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The search page, behind the registration screen. */
public class SearchTest {
    /**
     * The program's main canvas, the search page on it and that page's text field, set up again
     * before each test.
     */
    private Object canvas;
    private Object page;
    private Object field;

    @Before
    public void openSearchPage() throws Exception {
        // Three downs and a fire from the registered start reach the search page; the asserts
        // below confirm the page is shown, the field is selected and OK sits on the soft key that
        // search() presses.
        canvas = Phone.startRegistered();
        Phone.keys(-2, -2, -2, -5);
        page = Phone.get(canvas, "mainMenu");
        field = Phone.get(page, "searchField");
        assertTrue(Phone.enabled(page));
        assertSame(field, Phone.get(page, "selected"));
        assertSame(Phone.get(canvas, "okCommand"), Phone.softKey(canvas, false));
    }

    /** Presses OK and waits for the worker to put the results on the page. */
    private Object[] search() throws Exception {
        Phone.key(-7);
        // Polls at most 100 times, 50 ms apart, so about 5 s, until no worker is left and the page
        // is enabled again; a search that takes longer fails on the assert below.
        for (int i = 0; i < 100 && (Phone.get(page, "worker") != null || !Phone.enabled(page)); i++) {
            Thread.sleep(50);
        }
        // Lets the display catch up with what the worker put on the page before the page is read.
        Phone.sync();
        assertTrue(Phone.enabled(page));
        // items2 holds the result objects; the no-match test shows it is null when a word finds
        // nothing.
        return (Object[]) Phone.get(page, "items2");
    }

    @Test
    public void typedWordFindsItsTextsWhichOpenAndComeBack() throws Exception {
        Phone.keys('3', '7', '3', '5', '5', '5');
        // Each typing step waits 1.5 s before the field is read or searched, so the typed
        // characters are in place.
        Thread.sleep(1500);
        assertEquals("\u00C7\u00E4\u00C7\u00D1", Phone.get(field, "value"));
        Object[] found = search();
        assertEquals(2, found.length);
        // Results come in this order: story2 first, then fable1.
        assertEquals("LT(story2)", Phone.get(Phone.get(found[0], "link"), "signature"));
        assertEquals("LT(fable1)", Phone.get(Phone.get(found[1], "link"), "signature"));
        // Two downs and a fire open the second result, so the text screen must show what readText
        // gives for fable1.
        Phone.keys(-2, -2, -5);
        Object text = Phone.get(canvas, "messageScreen");
        assertTrue(Phone.enabled(text));
        assertEquals(Phone.call(canvas, "readText", "fable1", false, false), Phone.get(text, "text"));
        // The first back key returns to the search page, the second to the main screen.
        Phone.key(-6);
        assertTrue(Phone.enabled(page));
        Phone.key(-6);
        assertTrue(Phone.enabled(Phone.get(canvas, "mainScreen")));
    }

    @Test
    public void emptyFieldDoesNothingAndUnknownWordFindsNothing() throws Exception {
        search();
        // With an empty field the search does nothing, so searched stays false.
        assertEquals(false, Phone.get(page, "searched"));
        Phone.keys('8', '8', '8', '8', '9', '9', '9', '9');
        Thread.sleep(1500);
        assertNull(search());
        // After a word with no match, no results are returned and the page keeps 3 items.
        assertEquals(3, ((Vector<?>) Phone.get(page, "items")).size());
    }

    @Test
    public void missingIndexAlertsAndTheNextSearchStillRuns() throws Exception {
        Phone.keys('7', '7');
        Thread.sleep(1500);
        Field language = canvas.getClass().getDeclaredField("language");
        language.setAccessible(true);
        // The language is set through reflection to xx, one with no search index, so the search
        // must end in an alert.
        language.set(canvas, "xx");
        Phone.key(-7);
        // This waits only for the worker, not for the page to be enabled, because the alert, not
        // the page, is on screen.
        for (int i = 0; i < 100 && Phone.get(page, "worker") != null; i++) {
            Thread.sleep(50);
        }
        assertNull(Phone.get(page, "worker"));
        // The message screen shows "!" as the alert text.
        assertEquals("!", Phone.get(Phone.get(canvas, "messageScreen"), "text"));
        // Setting fa back and closing the alert proves that a failed search leaves the page able
        // to run the next one, which finds more than 20 texts.
        language.set(canvas, "fa");
        Phone.key(-6);
        assertTrue(search().length > 20);
    }

    @Test
    public void moreThanTenResultsPageOnFire() throws Exception {
        Phone.keys('7', '7');
        Thread.sleep(1500);
        Object[] found = search();
        assertTrue(found.length > 20);
        Vector<?> items = (Vector<?>) Phone.get(page, "items");
        // The first result sits at position 6, and 16 items show: ten results plus six other
        // items.
        assertSame(found[0], items.elementAt(6));
        assertEquals(16, items.size());
        // A down and a fire show the second page, which starts with result 10; two more fires
        // bring back the page that starts with result 0.
        Phone.keys(-2, -5);
        items = (Vector<?>) Phone.get(page, "items");
        assertSame(found[10], items.elementAt(6));
        Phone.keys(-5, -5);
        items = (Vector<?>) Phone.get(page, "items");
        assertSame(found[0], items.elementAt(6));
    }
}
