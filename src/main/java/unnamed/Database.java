package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The search index: the names of the text entries and their titles. The entry holds an int count,
 * then for each text its name and title, each an int length and single-byte chars.
 */
public final class Database {
    public String[] names;
    public String[] values;

    private Database() {
    }

    /**
     * Returns null when the data is cut short.
     */
    public static Database parse(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            Database database = new Database();
            int count = in.readInt();
            database.names = new String[count];
            database.values = new String[count];
            for (int index = 0; index < count; index++) {
                database.names[index] = readString(in);
                database.values[index] = readString(in);
            }
            in.close();
            return database;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        char[] chars = new char[in.readInt()];
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) in.readUnsignedByte();
        }
        return new String(chars);
    }
}
