/*
 * Tests the code-entry screen, the options screen and what a restart reads back from the record
 * stores. The code tests check that the screen shows the reversed settings seed, that an empty or
 * wrong code keeps it open, and that sound stays off. The options test changes the theme and
 * checks colour, border and the saved theme number. The restart test points the emulator's home at
 * a temporary folder, saves there, starts again and reads the theme, sound, registration and
 * history back.
 */
package fbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;
import org.microemu.app.Config;

/** The code-entry screen, the options screen and what a restart reads back. */
public class SettingsTest {
    @Test
    public void wrongOrEmptyCodeKeepsTheProgramUnregistered() throws Exception {
        Object canvas = Phone.start();
        Phone.key(-5);
        Object codeScreen = Phone.get(canvas, "updateScreen");
        Object field = Phone.get(codeScreen, "editField");
        Object seed = Phone.get(Phone.statics("unnamed.Settings", "getInstance"), "seed");
        // The label shows the digits of Settings.seed in reverse; for a seed of 1234 it would read
        // 4321.
        assertEquals(new StringBuilder(seed.toString()).reverse().toString(),
                Phone.call(Phone.get(codeScreen, "valueLabel"), "getText"));
        // The shared input field must feed the code field, and that field has focus.
        assertSame(field, Phone.get(Phone.get(canvas, "inputField"), "inputTarget"));
        assertTrue((Boolean) Phone.get(field, "focused"));

        // Pressing the key with an empty code leaves the code screen on show.
        Phone.key(-6);
        assertTrue(Phone.enabled(codeScreen));
        Phone.keys('1', '1', '1', '1', '1');
        Thread.sleep(1500);
        assertEquals("1", Phone.call(field, "getText"));
        // A wrong code shows a message whose return screen is the code screen, so dismissing it
        // goes back there.
        Phone.key(-6);
        Object text = Phone.get(canvas, "messageScreen");
        assertTrue(Phone.enabled(text));
        assertSame(codeScreen, Phone.get(canvas, "returnScreen"));
        Phone.key(-6);
        assertTrue(Phone.enabled(codeScreen));
        // Sound is still off, as it is on an unregistered start.
        assertFalse((Boolean) Phone.call(Phone.statics("unnamed.Settings", "getInstance"), "isSoundOn"));
    }

    @Test
    public void optionsApplyAndSaveTheChosenTheme() throws Exception {
        Object canvas = Phone.startRegistered();
        // Five downs and a fire open the options menu; the first of its check boxes, theme one,
        // starts checked.
        Phone.keys(-2, -2, -2, -2, -2, -5);
        Object options = Phone.get(canvas, "optionsMenu");
        assertTrue(Phone.enabled(options));
        Vector<?> boxes = (Vector<?>) Phone.get(options, "items");
        assertTrue((Boolean) Phone.get(boxes.elementAt(0), "checked"));
        assertFalse((Boolean) Phone.get(boxes.elementAt(1), "checked"));
        Object theme = Phone.statics("unnamed.AppContext", "getInstance");
        Object oldBorder = Phone.get(theme, "border");
        // A down and a fire check the second box and clear the first, so the choice acts like a
        // radio group.
        Phone.keys(-2, -5);
        assertFalse((Boolean) Phone.get(boxes.elementAt(0), "checked"));
        assertTrue((Boolean) Phone.get(boxes.elementAt(1), "checked"));
        assertEquals(0xFFF8E7, Phone.get(theme, "backgroundColor"));
        Object border = Phone.get(theme, "border");
        // Applying the theme replaces the border object, not just changing its fields; the new one
        // is 176 wide.
        assertTrue(border != oldBorder);
        assertEquals(176, Phone.get(border, "width"));
        // The chosen theme is saved in Settings as 2.
        assertEquals(2, Phone.get(Phone.statics("unnamed.Settings", "getInstance"), "current"));
        Phone.key(-6);
        assertTrue(Phone.enabled(Phone.get(canvas, "mainScreen")));
    }

    @Test
    public void restartReadsBackThemeRegistrationAndHistory() throws Exception {
        // Config.meHome is set by reflection to a new temporary folder, so the stores written here
        // start empty and leave the real ones alone; the finally block puts the old value back.
        Field home = Config.class.getDeclaredField("meHome");
        home.setAccessible(true);
        Object oldHome = home.get(null);
        File dir = Files.createTempDirectory("rms").toFile();
        home.set(null, dir);
        try {
            Phone.start("file");
            Object settings = Phone.statics("unnamed.Settings", "getInstance");
            assertEquals(1, Phone.get(settings, "current"));
            assertFalse((Boolean) Phone.call(settings, "isSoundOn"));
            // Sound is saved on directly, while the key presses below pick theme 2, register and
            // open a text, so the next start must find all of these.
            Phone.call(settings, "setSoundOn", true);
            Phone.call(settings, "saveSettings");
            Phone.keys(-5, -2, -2, -2, -2, -2, -5, -2, -5, -6);
            Phone.keys(-1, -1, -1, -1, -1, -5, -5);

            // The second start reads the stores written by the first one.
            Object canvas = Phone.start("file");
            settings = Phone.statics("unnamed.Settings", "getInstance");
            assertEquals(2, Phone.get(settings, "current"));
            assertTrue((Boolean) Phone.call(settings, "isSoundOn"));
            assertEquals(0xFFF8E7, Phone.get(Phone.statics("unnamed.AppContext", "getInstance"), "backgroundColor"));
            // No code screen is made when the stored registration is valid, so fire goes straight
            // to the main screen.
            assertNull(Phone.get(canvas, "updateScreen"));
            Phone.key(-5);
            assertTrue(Phone.enabled(Phone.get(canvas, "mainScreen")));
            Object history = Phone.statics("unnamed.HistoryStore", "getInstance", "fa");
            assertEquals(1, Phone.call(history, "getCount"));
            // The history for fa holds one entry, the opened story1 link.
            assertEquals("LH(story1)", ((String[]) Phone.get(history, "values"))[0]);
        } finally {
            home.set(null, oldHome);
            // Record stores sit one folder deep: each suite folder holds its store files, which
            // must be deleted before the folder, and the folder before the temporary root.
            for (File suite : dir.listFiles()) {
                for (File store : suite.listFiles()) {
                    store.delete();
                }
                suite.delete();
            }
            dir.delete();
        }
    }
}
