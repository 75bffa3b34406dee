/*
 * Draws strings from one atlas image whose glyphs sit side by side in a single horizontal strip.
 * fromBytes builds an instance, and load fills three per-character tables (strip x, width,
 * spacing) along with the line height and the atlas, all read from a byte stream. drawText and
 * measureText then index those tables by each char's code. Entry i of the glyph data describes
 * character code i, so characters must have codes below 256 to fit the tables.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font renderer. Each character is drawn
 * in order with spacing from the font metrics.
 */
public final class BitmapFont {
    /**
     * Stays at 25 until load reads a value; it is the height of every glyph region copied from the
     * atlas.
     */
    public int lineHeight;
    private Image atlas;
    private int[] glyphX;
    private int[] glyphWidth;
    private int[] glyphSpacing;

    private BitmapFont() {
        this.lineHeight = 25;
        this.atlas = null;
        this.glyphX = new int[256];
        this.glyphWidth = new int[256];
        this.glyphSpacing = new int[256];
    }

    /**
     * Draws a glyph sequence at the given coords.
     */
    public final void drawText(Graphics graphics, String s, int x, int y, boolean rightAligned) {
        char[] array = s.toCharArray();
        int offset = 0;
        if (!rightAligned) {
            for (int index = 0; index < array.length; index++) {
                this.drawGlyph(graphics, array[index], x + offset, y);
                // A glyph's advance is its width plus its spacing; with width 6 and spacing 1, the
                // next glyph starts 7 px further right.
                offset += this.glyphWidth[array[index]] + this.glyphSpacing[array[index]];
            }
            return;
        }
        // Here x is the right edge and each advance is subtracted before drawing, so the first
        // character ends up rightmost. With advances 5 and 7 and x = 100, the glyphs are drawn at
        // 95 and then 88.
        for (int index = 0; index < array.length; index++) {
            offset -= this.glyphWidth[array[index]] + this.glyphSpacing[array[index]];
            this.drawGlyph(graphics, array[index], x + offset, y);
        }
    }

    private void drawGlyph(Graphics g, char c, int x, int y) {
        // Copies a full-height column at glyphX from the atlas, untransformed; in MIDP anchor 0
        // means TOP|LEFT at (x, y).
        g.drawRegion(this.atlas, this.glyphX[c], 0,
                this.glyphWidth[c], this.lineHeight, 0, x, y, 0);
    }

    /**
     * Returns total pixel width of a string.
     */
    public final int measureText(String text) {
        char[] chars = text.toCharArray();
        int width = 0;
        for (int i = 0; i < chars.length; i++) {
            width += this.glyphWidth[chars[i]] + this.glyphSpacing[chars[i]];
        }
        return width;
    }

    /**
     * Gives only the glyph width, leaving out the spacing that measureText and drawText add.
     */
    public final int charAdvance(char c) {
        return this.glyphWidth[c];
    }

    private void setGlyph(int index, int x, int width, int spacing) {
        this.glyphX[index] = x;
        this.glyphWidth[index] = width;
        this.glyphSpacing[index] = spacing;
    }

    private void load(byte[] fontData) {
        try {
            DataInputStream dataStream =
                    new DataInputStream(new ByteArrayInputStream(fontData));
            // One byte and a UTF string come before the line height and are skipped.
            dataStream.read();
            dataStream.readUTF();

            // font line height in pixels
            this.lineHeight = dataStream.read();

            int glyphCount = dataStream.readInt();
            // Running sum of widths, so glyphs are packed with no gaps: widths 4 and 6 give strip
            // positions 0 and 4, and the next glyph starts at 10.
            int intoStrip = 0;
            for (int glyphIndex = 0; glyphIndex < glyphCount; glyphIndex++) {

                // read glyph width
                int glyphW = dataStream.read();
                // Spacing is read as a signed byte, so a negative value pulls the next glyph
                // closer.
                this.setGlyph(glyphIndex, intoStrip, glyphW, dataStream.readByte());
                intoStrip += glyphW;
            }

            // read atlas image data (per-character strip)
            byte[] imageData = new byte[dataStream.readInt()];
            dataStream.read(imageData, 0, imageData.length);
            this.atlas = Image.createImage(imageData, 0, imageData.length);
            dataStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BitmapFont fromBytes(byte[] binaryData) throws Exception {
        BitmapFont bitmapFont;
        (bitmapFont = new BitmapFont()).load(binaryData);
        return bitmapFont;
    }
}
