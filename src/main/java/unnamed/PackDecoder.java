package unnamed;

public final class PackDecoder implements Decoder {
    public final byte[] decode(byte[] data) {
        ByteShuffler shuffler = new ByteShuffler();
        Decompressor decompressor;
        // The shuffling is undone before decompressing; the input array is changed by the
        // shuffler.
        return (decompressor = new Decompressor()).decode(shuffler.decode(data));
    }
}
