package unnamed;

/**
 * An archive of named entries.
 */
public abstract class BaseLoader {
    /**
     * Returns the entry's bytes, or null when there is no such entry.
     */
    public abstract byte[] readEntry(String name);
}
