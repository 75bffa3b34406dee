package unnamed;

public final class ByteShuffler implements Decoder {
    // Undoes the swaps inside each five-byte block, then rotates every three-byte group.
    public final byte[] decode(byte[] data) {
        byte[] result = new byte[data.length];
        int pos = 2;

        byte tmp;
        // Blocks start at offset 2, and only blocks with all five bytes inside the array are
        // swapped.
        while(pos < data.length - 4) {
            tmp = data[pos + 4];
            data[pos + 4] = data[pos + 3];
            data[pos + 3] = tmp;
            tmp = data[pos];
            data[pos] = data[pos + 3];
            data[pos + 3] = tmp;
            pos += 5;
        }

        // Each group a,b,c becomes b,c,a; for example 10,20,30 becomes 20,30,10.
        for(pos = 0; pos < data.length - 2; pos += 3) {
            result[pos + 2] = data[pos];
            result[pos] = data[pos + 1];
            result[pos + 1] = data[pos + 2];
        }

        // the last full group and any leftover bytes are copied as they are
        for(pos -= 3; pos < data.length; ++pos) {
            result[pos] = data[pos];
        }

        return result;
    }
}
