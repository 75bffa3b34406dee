/*
 * Turns one byte array into another.
 */
package unnamed;

public interface Decoder {
    byte[] decode(byte[] data);
}
