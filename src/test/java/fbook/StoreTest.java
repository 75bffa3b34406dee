/*
 * Tests the record stores directly: the history keeps the ten newest entries first and reads them
 * back, and settings start on theme one, unregistered and silent, then read back what was saved.
 * The forget helper clears a singleton's static instance, so the next getInstance must build it
 * again from the store. The last test checks how the code screen turns its field's text into a
 * number.
 */
package fbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import unnamed.HistoryStore;
import unnamed.Settings;

/** What the record stores keep: history and settings; and the code field's value. */
public class StoreTest {
    private static void forget(Class<?> type) throws Exception {
        // Clears the static instance field of the given class through reflection, so the next
        // getInstance cannot reuse the old object.
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void historyKeepsTheTenNewestFirstAndReadsThemBack() throws Exception {
        Phone.start();
        HistoryStore history = HistoryStore.getInstance("xx");
        assertEquals(0, history.getCount());
        // Eleven entries go into a history that keeps ten: title11 ends first, title2 last, and
        // title1 is dropped.
        for (int i = 1; i <= 11; i++) {
            history.addEntry("title" + i, "LH(t" + i + ")", 0);
        }
        assertEquals(10, history.getCount());
        assertEquals("title11", history.titles[0]);
        assertEquals("title2", history.titles[9]);
        history.save();
        // Asking for yy and then xx again must give back the ten entries that save wrote.
        HistoryStore.getInstance("yy");
        history = HistoryStore.getInstance("xx");
        assertEquals(10, history.getCount());
        assertEquals("LH(t11)", history.values[0]);
        history.clear();
        assertEquals(0, history.getCount());
    }

    @Test
    public void settingsStartUnregisteredOnThemeOneAndReadBackWhatWasSaved() throws Exception {
        Phone.start();
        // Clearing the singleton first makes the defaults below come from a fresh read, not from
        // an earlier test.
        forget(Settings.class);
        Settings settings = Settings.getInstance();
        assertEquals(1, settings.current);
        assertEquals("fa", settings.languageCode);
        assertFalse(settings.isSoundOn());
        settings.current = 2;
        settings.setSoundOn(true);
        settings.saveSettings();
        // Clearing again makes getInstance read theme 2 and sound on back from the store.
        forget(Settings.class);
        settings = Settings.getInstance();
        assertEquals(2, settings.current);
        assertTrue(settings.isSoundOn());
    }

    @Test
    public void codeFieldValueIsTheTrimmedNumberOrMinusOne() throws Exception {
        Object canvas = Phone.start();
        Object codeScreen = Phone.get(canvas, "updateScreen");
        Object field = Phone.get(codeScreen, "editField");
        Phone.call(field, "setText", " ");
        // A blank field gives -1; " 0427 " is trimmed and read as 427, so the leading zero is
        // lost.
        assertEquals(-1, Phone.call(codeScreen, "getValue"));
        Phone.call(field, "setText", " 0427 ");
        assertEquals(427, Phone.call(codeScreen, "getValue"));
    }
}
