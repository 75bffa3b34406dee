package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import com.jcraft.jzlib.InflaterInputStream;

/**
 * Inflates zlib data; PackDecoder's step after the ByteShuffler. Returns null on corrupt data.
 */
public final class Decompressor implements Decoder {
    public final byte[] decode(byte[] data) {
        try {
            InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
            byte[] inflated = BaseLoader.readAll(in);
            in.close();
            return inflated;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
