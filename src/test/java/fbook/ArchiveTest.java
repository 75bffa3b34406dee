/*
 * Tests the archive readers on hand-made bytes and on the shipped resources. It covers the
 * ByteShuffler and Decompressor decoders on their own, ResourceArchive2 in packed and plain form,
 * and the chunked ResourceArchive, which runs inside the emulator and is reached through Phone by
 * reflection. Corrupt packed input is expected to give null, not an exception.
 */
package fbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.Deflater;

import org.junit.Test;

import unnamed.ByteShuffler;
import unnamed.Decompressor;
import unnamed.ResourceArchive2;

/** The archive formats the lists and texts are read from. */
public class ArchiveTest {
    /**
     * The path is relative, so it resolves against the working directory, which must be the
     * project root.
     */
    static byte[] resource(String path) throws Exception {
        return Files.readAllBytes(Paths.get("src/main/resources" + path));
    }

    @Test
    public void shufflerSwapsInsideBlocksRotatesGroupsAndKeepsTheLastGroup() {
        // The eight bytes 1 to 8 must come out as 2, 7, 1, 4, 5, 3, 6, 8; the eighth byte keeps
        // its place.
        byte[] decoded = new ByteShuffler().decode(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        assertArrayEquals(new byte[] {2, 7, 1, 4, 5, 3, 6, 8}, decoded);
    }

    @Test
    public void decompressorInflatesZlibDataAndRefusesCorruptData() {
        byte[] plain = "a text, a text, a text, long enough to compress".getBytes();
        Deflater deflater = new Deflater();
        deflater.setInput(plain);
        deflater.finish();
        // A default Deflater writes zlib format with its header, the form the inflater expects.
        // 200 bytes is room enough for this input, and copyOf trims the array to the count that
        // deflate returned.
        byte[] packed = new byte[200];
        packed = Arrays.copyOf(packed, deflater.deflate(packed));
        assertArrayEquals(plain, new Decompressor().decode(packed));
        // Six bytes that are not a zlib stream make decode return null.
        assertNull(new Decompressor().decode(new byte[] {1, 2, 3, 4, 5, 6}));
    }

    @Test
    public void packedArchiveDecodesAndCorruptOneGivesNull() throws Exception {
        ResourceArchive2 archive = ResourceArchive2.parse(resource("/PPRes"), true);
        assertEquals(5, archive.readEntry("sig")[0]);
        assertEquals(0, archive.readEntry("Main-fa")[1]);
        assertNull(ResourceArchive2.parse(new byte[] {9, 8, 7, 6, 5, 4, 3, 2}, true));
    }

    @Test
    public void plainArchiveKeepsEntriesInHeaderOrder() throws Exception {
        // Plain layout as written here: a two-byte entry count, then for each entry a length byte,
        // its name chars and an int size, then all the data back to back in header order. So "a"
        // gets the first two data bytes and "bc" the third.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeChar(2);
        out.write(1);
        out.write('a');
        out.writeInt(2);
        out.write(2);
        out.write('b');
        out.write('c');
        out.writeInt(1);
        out.write(new byte[] {10, 11, 12});
        ResourceArchive2 archive = ResourceArchive2.parse(bytes.toByteArray(), false);
        assertArrayEquals(new byte[] {10, 11}, archive.readEntry("a"));
        assertArrayEquals(new byte[] {12}, archive.readEntry("bc"));
        // A prefix of a stored name does not match.
        assertNull(archive.readEntry("b"));
    }

    @Test
    public void chunkedArchiveReadsEntriesFromEitherChunk() throws Exception {
        // The emulator must be running first, because statics loads the class through the current
        // MIDlet's class loader.
        Phone.start();
        Object archive = Phone.statics("unnamed.ResourceArchive", "open", "/res/IRes");
        byte[] first = resource("/res/IRes0");
        byte[] second = resource("/res/IRes1");
        byte[] tip = (byte[]) Phone.call(archive, "readEntry", "tip3-fa");
        // tip3-fa must equal the tail of the second chunk file and sig the head of the first, so
        // entries are found in either chunk.
        assertArrayEquals(Arrays.copyOfRange(second, second.length - tip.length, second.length), tip);
        byte[] sig = (byte[]) Phone.call(archive, "readEntry", "sig");
        assertArrayEquals(Arrays.copyOf(first, sig.length), sig);
        assertArrayEquals(tip, (byte[]) Phone.call(archive, "readEntry", "tip3-fa"));
        assertNull(Phone.call(archive, "readEntry", "nothing-fa"));
        Field baseName = archive.getClass().getDeclaredField("baseName");
        baseName.setAccessible(true);
        baseName.set(archive, "/res/none");
        // sig was read successfully above, yet it gives null once baseName points at missing
        // files, so readEntry goes back to the chunk files on each call.
        assertNull(Phone.call(archive, "readEntry", "sig"));
    }
}
