/*
 * Holds one image cut into equal-size frames laid side by side. The data holds the frame width and
 * height as two ints, followed by the encoded image bytes. fromBytes returns null if parsing
 * fails, and drawFrame copies out a single frame column.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image strip of equally sized frames,
 * drawn one frame at a time.
 */
public final class FrameImage {
    private static final byte[] emptyPrefix = {};
    private Image image = null;
    public int frameWidth;
    private int frameHeight;

    private FrameImage() {
    }

    public static FrameImage fromBytes(byte[] fileData) {
        try {
            FrameImage frames = new FrameImage();
            DataInputStream stream =
                    new DataInputStream(new ByteArrayInputStream(fileData));

            frames.frameWidth = stream.readInt();
            frames.frameHeight = stream.readInt();

            // Sized to the bytes still unread plus four; the prefix is empty, so the image bytes
            // start at offset 0.
            byte[] imageData = new byte[stream.available() + 4];

            // copy the prefix, then the image data after it
            System.arraycopy(emptyPrefix, 0, imageData, 0, emptyPrefix.length);
            stream.read(imageData, emptyPrefix.length, imageData.length - emptyPrefix.length);

            frames.image = Image.createImage(imageData, 0, imageData.length);
            stream.close();
            return frames;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void drawFrame(Graphics graphics, int x, int y, int frame) {
        // Frames that start at or past the image's right edge draw nothing. With 16 px frames on a
        // 64 px image, frames 0 to 3 draw and frame 4 (x = 64) does not.
        if (frame * this.frameWidth < this.image.getWidth()) {
            graphics.drawRegion(
                    this.image, frame * this.frameWidth, 0,
                    this.frameWidth, this.frameHeight,
                    0, x, y, 0);
        }
    }
}
