/*
 * Tests the text rules: how links split into a name and parameters, how wrapping breaks lines at a
 * pixel width, how the string table swaps characters in pairs, how the search index is read and
 * how archive signatures split into fields. The wrapping test reads a real font from the t1
 * archive, and the last test reads the sig entry from both archives the program loads.
 */
package fbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import unnamed.BitmapFont;
import unnamed.Database;
import unnamed.MethodSignature;
import unnamed.ResourceArchive2;
import unnamed.SignatureRecord;
import unnamed.StringTable;
import unnamed.TextUtil;

/** Links, wrapping, the search index and table, and the archives' signatures. */
public class TextRulesTest {
    @Test
    public void linksSplitIntoNameAndAtMostTwoParameters() {
        // "LT(story1)" gives name LT and one parameter.
        MethodSignature link = new MethodSignature("LT(story1)");
        assertEquals("LT", link.getName());
        assertArrayEquals(new String[] {"story1"}, link.params);
        // Only the first comma splits: "f(a,b,c)" gives a and "b,c".
        link = new MethodSignature("f(a,b,c)");
        link.getName();
        assertArrayEquals(new String[] {"a", "b,c"}, link.params);
        // Empty brackets give one empty parameter, not none.
        link = new MethodSignature("His()");
        assertEquals("His", link.getName());
        assertArrayEquals(new String[] {""}, link.params);
    }

    @Test
    public void wrappingKeepsLinesNarrowerThanTheWidthAndIndentsTheFirst() throws Exception {
        Phone.start();
        BitmapFont font = BitmapFont.fromBytes(ResourceArchive2.parse(ArchiveTest.resource("/t1"), false).readEntry("font"));
        // a glyph advances 7 pixels, a space 4
        assertArrayEquals(new String[] {"aaa ", "bbb ", "ccc "}, TextUtil.wrapText("aaa bbb ccc", font, 50));
        // Each word with its space is 3*7+4 = 25 pixels, so two make 50; a line must be narrower
        // than the width, so 50 splits every word and 51 keeps two words together.
        assertArrayEquals(new String[] {"aaa bbb ", "ccc "}, TextUtil.wrapText("aaa bbb ccc", font, 51));
        // With the first line indented by 10, "aaa bbb " would need 60, so only "aaa " fits there,
        // and the second line holds "bbb ccc " at 50.
        assertArrayEquals(new String[] {"aaa ", "bbb ccc "}, TextUtil.wrapText("aaa bbb ccc", font, 51, 10));
        // A newline always ends the line, even with room to spare.
        assertArrayEquals(new String[] {"aa ", "b "}, TextUtil.wrapText("aa\nb", font, 100));
    }

    @Test
    public void tableEncodesDecodesBackAndPassesOtherChars() {
        StringTable table = StringTable.parse(new byte[] {'a', 'x', (byte) 0xEC, (byte) 0xED});
        assertEquals("xbc\u00ED", table.encode("abc\u00EC"));
        assertArrayEquals("abc\u00EC".toCharArray(), table.decode("xbc\u00ED".toCharArray()));
    }

    @Test
    public void indexListsNamesWithTitlesAndRefusesShortData() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // A count of two pairs, then each string as a length followed by one byte for each
        // character, a name and then its value.
        out.writeInt(2);
        for (String s : new String[] {"t1", "\u00C7\u00E4", "t2", "B"}) {
            out.writeInt(s.length());
            for (char c : s.toCharArray()) {
                out.write(c);
            }
        }
        Database index = Database.parse(bytes.toByteArray());
        assertArrayEquals(new String[] {"t1", "t2"}, index.names);
        assertArrayEquals(new String[] {"\u00C7\u00E4", "B"}, index.values);
        // A count of 3 with a length of 1 and no bytes after it is too short, so parse gives null.
        assertNull(Database.parse(new byte[] {0, 0, 0, 3, 0, 0, 0, 1}));
    }

    @Test
    public void signaturesParseTheirThreeFieldsAndTheShippedKeyIsNoRegistrationKey() throws Exception {
        // Each field is a length byte and its characters, with the fields separated by '|': 2
        // gives "ab", 1 gives "k", 3 gives "1.0".
        SignatureRecord sig = new SignatureRecord(null, new byte[] {2, 'a', 'b', '|', 1, 'k', '|', 3, '1', '.', '0'});
        assertEquals("ab", sig.sigName);
        assertEquals("k", sig.sigKey);
        assertEquals("1.0", sig.sigVersion);
        // A marker check that accepts "aOObO" and "OOOO" but rejects "aOOOO" and "aOO".
        assertTrue(SignatureRecord.checkMarker("aOObO"));
        assertTrue(SignatureRecord.checkMarker("OOOO"));
        assertFalse(SignatureRecord.checkMarker("aOOOO"));
        assertFalse(SignatureRecord.checkMarker("aOO"));
        Object canvas = Phone.start();
        for (String archive : new String[] {"resources", "resources2"}) {
            // The key in each shipped sig entry must fail the marker check.
            byte[] data = (byte[]) Phone.call(Phone.get(canvas, archive), "readEntry", "sig");
            assertFalse(SignatureRecord.checkMarker(new SignatureRecord(null, data).sigKey));
        }
    }
}
