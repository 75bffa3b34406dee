package unnamed;

/**
 * Command labels and the about line for the language Messages holds. The text is single-byte:
 * "fa" is Windows-1256, one bitmap-font glyph a byte.
 */
public final class Labels {
    private static boolean farsi() {
        return Messages.language.equals("fa");
    }

    public static String backLabel() {
        // بازگشت
        return farsi() ? "\u00C8\u00C7\u00D2\u0090\u00D4\u00CA" : "Back";
    }

    public static String exitLabel() {
        // خروج
        return farsi() ? "\u00CE\u00D1\u00E6\u00CC" : "Exit";
    }

    public static String updateLabel() {
        // ثبت
        return farsi() ? "\u00CB\u00C8\u00CA" : "Register";
    }

    public static String historyLabel() {
        // پاک کردن
        return farsi() ? "\u0081\u00C7\u0098\u0020\u0098\u00D1\u00CF\u00E4" : "Clear";
    }

    public static String okLabel() {
        // جستجو
        return farsi() ? "\u00CC\u00D3\u00CA\u00CC\u00E6" : "Search";
    }

    public static String aboutText() {
        // کتاب‌خوان
        return farsi() ? "\u0098\u00CA\u00C7\u00C8\u009D\u00CE\u00E6\u00C7\u00E4" : "Book reader";
    }
}
