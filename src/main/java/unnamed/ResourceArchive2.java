/*
 * Holds named byte arrays read from a packed archive, taken either from a classpath resource or
 * from bytes already in memory. Encoded input first goes through PackDecoder. parse reads a header
 * of every name and size, then the bodies in the same order, into the entries Hashtable that
 * readEntry looks up. Any exception while loading or parsing is printed and turns into a null
 * archive, so callers must check the result.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public final class ResourceArchive2 extends BaseLoader {
    public Hashtable entries;

    private ResourceArchive2() {
    }

    /**
     * Returns the stored array itself, or null when no entry has that name.
     */
    public final byte[] readEntry(String name) {
        Object entry;
        if ((entry = this.entries.get(name)) != null) {
            return (byte[])entry;
        }

        return null;
    }

    /**
     * Reads the whole resource to its end; any failure, including a missing resource, is printed
     * and yields null.
     */
    public static ResourceArchive2 load(String path, boolean encoded) {
        try {
            InputStream in = new Object().getClass().getResourceAsStream(path);
            byte[] data = readAll(in);
            ResourceArchive2 archive = parse(data, encoded);
            in.close();
            return archive;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ResourceArchive2 parse(byte[] raw, boolean encoded) {
        System.gc();

        try {
            Decoder decoder = new PackDecoder();
            byte[] data;
            if (encoded) {
                // PackDecoder rearranges raw in place before it decompresses, so raw is changed
                // after an encoded parse.
                data = decoder.decode(raw);
            } else {
                data = raw;
            }

            ResourceArchive2 archive = new ResourceArchive2();
            new Object();
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(byteStream);
            archive.entries = new Hashtable();
            // header: entry count, then for each entry its name (length byte and chars) and data size
            char count = in.readChar();
            String[] names = new String[count];
            int[] sizes = new int[count];

            int index;
            for(index = 0; index < names.length; ++index) {
                // If the stream has run out, read() returns -1, the array size is negative, and
                // the exception ends in the null return.
                char[] nameChars = new char[in.read()];

                for(int charIndex = 0; charIndex < nameChars.length; ++charIndex) {
                    nameChars[charIndex] = (char)in.read();
                }

                names[index] = new String(nameChars);
                sizes[index] = in.readInt();
            }

            // entry data follows in header order
            for(index = 0; index < names.length; ++index) {
                byte[] entryData = new byte[sizes[index]];
                // Reads up to the stated size; a shorter remainder leaves the rest of the array as
                // zeros.
                in.read(entryData, 0, entryData.length);
                // A repeated name replaces the earlier entry's data.
                archive.entries.put(names[index], entryData);
            }

            in.close();
            byteStream.close();
            return archive;
        } catch (Exception e) {
            e.printStackTrace();
            System.gc();
            return null;
        }
    }
}
