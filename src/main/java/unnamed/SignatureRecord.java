/*
 * Parses a byte record into three strings, the name, key and version, each stored as a one-byte
 * length followed by that many one-byte characters, with one byte read and discarded between
 * strings. checkMarker tests a key for a pattern of exactly three 'O' characters.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class SignatureRecord {
    public String sigName;
    public String sigKey;
    public String sigVersion;

    public SignatureRecord(MainCanvas paramUI, byte[] paramArrayOfByte)
            throws IOException
    {
        int j;
        ByteArrayInputStream localBAIS = new ByteArrayInputStream
                (paramArrayOfByte);

        // At the end of the data read returns -1, which gives a negative array size and throws.
        char[] arrayOfChar = new char[localBAIS.read()];
        for (int i = 0; i < arrayOfChar.length; i++) {
            arrayOfChar[i] = (char)localBAIS.read();
        }
        sigName = new String(arrayOfChar);
        j = localBAIS.read();
        arrayOfChar = new char[localBAIS.read()];

        for (int i1 = 0; i1 < arrayOfChar.length; i1++) {
            arrayOfChar[i1] = (char)localBAIS.read();
        }
        sigKey = new String(arrayOfChar);
        j = localBAIS.read();
        arrayOfChar = new char[localBAIS.read()];

        for (int i2 = 0; i2 < arrayOfChar.length; i2++) {
            arrayOfChar[i2] = (char)localBAIS.read();
        }
        sigVersion = new String(arrayOfChar);
        localBAIS.close();
    }

    /**
     * Searching starts at index 1, so an 'O' at index 0 is not counted. "xOaObOc" passes, "xOO"
     * fails with only two, and "xOOOO" fails because a fourth follows the third.
     */
    public static boolean checkMarker(String paramString)
    {
        boolean valid = true;
        int k = 0;
        for (int i = 0; i < 3; i++) {
            if ((k = paramString.indexOf("O", k + 1)) < 0) {
                valid = false;
                break;
            }
        }
        if (k > 0) {
            if (paramString.indexOf("O", k + 1) > 0) {
                valid = false;
            }
        }
        return valid;
    }
}
