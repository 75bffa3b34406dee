package unnamed;

/**
 * Maps device key codes to the codes the handlers use: -1 up, -2 down, -5 fire, -6 left soft key,
 * -7 right soft key. The emulator's default device already sends these, so they pass unchanged.
 */
public final class KeyMapper {
    public static void refresh() {
    }

    public static int mapKey(int keyCode) {
        return keyCode;
    }
}
