/*
 * Unshuffles the bytes with ByteShuffler, then decompresses them with Decompressor.
 */
package unnamed;

public final class PackDecoder implements Decoder {
    public final byte[] decode(byte[] data) {
        // ByteShuffler swaps bytes inside the array it is given, so the caller's array is changed.
        return new Decompressor().decode(new ByteShuffler().decode(data));
    }
}
