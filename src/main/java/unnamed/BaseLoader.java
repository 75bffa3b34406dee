package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An archive of named entries.
 */
public abstract class BaseLoader {
    /**
     * Returns the entry's bytes, or null when there is no such entry.
     */
    public abstract byte[] readEntry(String name);

    /**
     * Reads a resource stream to its end: available() is only an estimate, and one read may
     * return less than the whole.
     */
    static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = stream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
