package unnamed;

/**
 * Holds the language that Labels speaks.
 */
public final class Messages {
    public static String language = "fa";

    public static void setLanguage(String language) {
        Messages.language = language;
    }
}
