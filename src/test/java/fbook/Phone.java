package fbook;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Runs the MIDlet in-process in MicroEmulator, headless, and reads its state by reflection. */
public final class Phone {
    public static final NoUiDisplayComponent SCREEN = new NoUiDisplayComponent();

    /** Starts the MIDlet with an empty memory record store and returns the main canvas. */
    public static Object start() throws Exception {
        return start("memory");
    }

    /** Starts the MIDlet with the given record store kind ("memory" or "file"). */
    public static Object start(String rms) throws Exception {
        System.setProperty("java.awt.headless", "true");
        EmulatorContext ctx = new EmulatorContext() {
            final InputMethod im = new J2SEInputMethod();
            final DeviceDisplay dd = new J2SEDeviceDisplay(this);
            final FontManager fm = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return SCREEN; }
            public InputMethod getDeviceInputMethod() { return im; }
            public DeviceDisplay getDeviceDisplay() { return dd; }
            public FontManager getDeviceFontManager() { return fm; }
            public java.io.InputStream getResourceAsStream(String n) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(n);
            }
            public boolean platformRequest(String url) { return false; }
        };
        Common common = new Common(ctx);
        common.initParams(new ArrayList<String>(Arrays.asList("--rms", rms, "fbook.fbookMIDlet",
                "--propertiesjad", "src/main/midlet/MANIFEST.MF")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        common.initMIDlet(true);
        return canvas();
    }

    /** Waits until the main canvas is current and returns it. */
    public static Object canvas() throws Exception {
        for (int i = 0; i < 200; i++) {
            Displayable d = current();
            if (d != null && d.getClass().getName().equals("unnamed.MainCanvas")) {
                return d;
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("MainCanvas never became current");
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
    }

    public static Displayable current() {
        return display() == null ? null : display().getCurrent();
    }

    public static void sync() throws InterruptedException {
        CountDownLatch l = new CountDownLatch(1);
        display().getDisplay().callSerially(l::countDown);
        if (!l.await(5, TimeUnit.SECONDS)) {
            throw new IllegalStateException("event thread stuck");
        }
    }

    public static void key(int code) throws InterruptedException {
        display().keyPressed(code);
        display().keyReleased(code);
        sync();
    }

    /** Presses each key in turn, as a user does, with a short gap. */
    public static void keys(int... codes) throws InterruptedException {
        for (int code : codes) {
            key(code);
            Thread.sleep(30);
        }
    }

    /**
     * Starts the MIDlet and puts it into the registered state through the program's own Settings,
     * as a test may, before fire ends the splash; returns the main canvas showing the root list.
     */
    public static Object startRegistered() throws Exception {
        Object canvas = start();
        call(statics("unnamed.Settings", "getInstance"), "setSoundOn", true);
        key(-5);
        return canvas;
    }

    public static Object get(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static boolean enabled(Object widget) throws Exception {
        return (Boolean) get(widget, "enabled");
    }

    public static Object call(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Calls a static method of a MIDlet class, in the MIDlet's class loader. */
    public static Object statics(String className, String name, Object... args) throws Exception {
        Class<?> c = Class.forName(className, true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The label of the first command on the left (-6) or right (-7) soft key, or null. */
    public static Object softKey(Object canvas, boolean left) throws Exception {
        Object[] commands = (Object[]) call(get(canvas, "softKeys"), left ? "getLeftCommands" : "getRightCommands");
        return commands == null || commands.length == 0 ? null : commands[0];
    }
}
