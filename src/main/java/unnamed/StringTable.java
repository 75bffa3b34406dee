/*
 * Builds two parallel char columns from a byte table and translates text through them. encode
 * looks each char up in the plain column and takes the coded one, and decode does the reverse.
 * Each lookup is a linear scan, and the result is always a new array of the same length.
 */
package unnamed;

/**
 * A char-to-char table. The entry holds byte pairs: a char and the char encode gives for it.
 * decode maps back; chars not in the table pass unchanged.
 */
public final class StringTable {
    private char[] plain;
    private char[] coded;

    private StringTable() {
    }

    public static StringTable parse(byte[] data) {
        StringTable table = new StringTable();
        // An odd trailing byte is ignored: five bytes give two pairs. The 0xFF mask makes byte
        // values above 127 into chars 128 to 255 instead of negative values.
        table.plain = new char[data.length / 2];
        table.coded = new char[data.length / 2];
        for (int index = 0; index < table.plain.length; index++) {
            table.plain[index] = (char) (data[2 * index] & 0xFF);
            table.coded[index] = (char) (data[2 * index + 1] & 0xFF);
        }
        return table;
    }

    public final String encode(String text) {
        return new String(this.encode(text.toCharArray()));
    }

    public final char[] encode(char[] chars) {
        return map(chars, this.plain, this.coded);
    }

    public final char[] decode(char[] chars) {
        return map(chars, this.coded, this.plain);
    }

    private static char[] map(char[] chars, char[] from, char[] to) {
        char[] result = new char[chars.length];
        for (int index = 0; index < chars.length; index++) {
            result[index] = chars[index];
            // With duplicate entries in the from column the first pair wins because of the break:
            // pairs (a,b) and (a,c) encode a to b, so decode need not undo encode.
            for (int entry = 0; entry < from.length; entry++) {
                if (chars[index] == from[entry]) {
                    result[index] = to[entry];
                    break;
                }
            }
        }
        return result;
    }
}
