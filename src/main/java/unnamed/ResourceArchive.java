package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Reads resources from a binary archive
 * spanning multiple files. Maps entries
 * by name to chunk id, offset, and size.
 */
public final class ResourceArchive extends BaseLoader {

    // byte size of each chunk entry
    private int[] sizes;

    // byte offset within each chunk
    private int[] offsets;

    // chunk index per entry
    private int[] chunkIds;

    // maps entry name string to array index
    private Hashtable indexByName;

    // file name prefix
    private String baseName;

    // cached chunk data
    private byte[] chunkData = null;

    // currently loaded chunk
    private int loadedChunk = 0;

    private ResourceArchive() {}

    /**
     * Reads raw data for the entry with the
     * given name from the archive.
     */
    public final byte[] readEntry(String name) {
        System.gc();
        ByteArrayInputStream stream = null;
        byte[] content = null;

        Integer entryIndex;
        if ((entryIndex = (Integer) indexByName.get(name)) == null) {
            System.out.println(name + "File not found!");
            return null;
        }

        int index = entryIndex.intValue();
        if (chunkData == null || chunkIds[index] != loadedChunk) {
            loadChunk(chunkIds[index]);
        }
        // A chunk that failed to load leaves another chunk's data, or none, in place.
        if (chunkData == null || chunkIds[index] != loadedChunk) {
            return null;
        }

        try {
            stream = new ByteArrayInputStream(chunkData);
            content = new byte[sizes[index]];

            // seek to entry offset and read
            stream.skip(offsets[index]);
            stream.read(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        return content;
    }

    /**
     * Opens an archive by reading its index
     * file which maps entry names to
     * chunk files, offsets, and sizes.
     */
    public static ResourceArchive open(String baseName) {
        InputStream stream = null;

        try {
            ResourceArchive archive = new ResourceArchive();

            stream = new Object().getClass().getResourceAsStream(baseName);
            DataInputStream input = new DataInputStream(stream);

            archive.indexByName = new Hashtable();

            // number of entries from index file
            int entryCount = input.readChar();

            archive.offsets = new int[entryCount];
            archive.sizes = new int[entryCount];
            archive.chunkIds = new int[entryCount];

            int offset = 0, chunkId = 0;
            for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {

                // read entry name strings
                char[] nameChars = new char[stream.read()];
                for (int charIndex = 0; charIndex < nameChars.length; charIndex++) {
                    nameChars[charIndex] = (char) stream.read();
                }

                // map name to index
                archive.indexByName.put(new String(nameChars), new Integer(entryIndex));
                archive.offsets[entryIndex] = offset;

                int size = input.readInt();

                // if merged size exceeds chunk
                // limit, start a new chunk
                if (offset + size > 10240) {
                    offset = size;
                    chunkId++;
                    archive.offsets[entryIndex] = 0;
                } else {
                    offset += size;
                }

                archive.sizes[entryIndex] = size;
                archive.chunkIds[entryIndex] = chunkId;
            }

            // set file base name for chunk loading
            archive.baseName = baseName;
            return archive;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Loads the specified chunk file into
     * memory as a contiguous byte buffer.
     */
    private void loadChunk(int chunk) {
        InputStream stream = null;

        try {
            System.gc();

            // open chunk resource by index
            stream = this.getClass().getResourceAsStream(this.baseName + chunk);
            // read entire chunk into memory
            chunkData = readAll(stream);
            this.loadedChunk = chunk;
        } catch (Exception e) {
            // keep loaded chunk id unchanged
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
    }
}
