/*
 * Draws a screen frame from up to twelve images read out of one byte array, and reports the
 * frame's thicknesses so callers can fit content inside it. fromBytes fills the slots through
 * readImages; paint tiles the edge images between the corners, and the size getters read the same
 * slots. Slots 0, 2, 6 and 8 are corners, 1, 4, 7 and 10 are the top, right, bottom and left
 * edges, and 9 is an optional bottom centre piece.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageBorder extends Widget
{
    private Image[] images;

    private ImageBorder()
    {
    }

    /**
     * Positions come from the graphics origin and the widget's size, so x and y do not shift the
     * frame, and the inside stays unpainted.
     */
    public final void paint(Graphics graphics, int x, int y)
    {
        if(!enabled)
        {
            return;
        }

        int rightY;
        // Edge tiles are drawn at every one-pixel step, so they overlap and the last ones run
        // under the corners, which are drawn over them afterwards.
        for(int topX = images[0].getWidth(); topX < getWidth() - images[2].getWidth(); ++topX)
        {
            graphics.drawImage(images[1], topX, 0, Graphics.TOP|Graphics.LEFT);
        }

        for(int bottomX = images[8].getWidth(); bottomX < getWidth() - images[6].getWidth(); ++bottomX)
        {
            // The BOTTOM anchor with y = getHeight() puts the image's lower edge on the widget's
            // lower edge.
            graphics.drawImage(images[7], bottomX, getHeight(), Graphics.BOTTOM|Graphics.LEFT);
        }

        for(int leftY = images[0].getHeight(); leftY < getHeight() - images[8].getHeight(); ++leftY)
        {
            graphics.drawImage(images[10], 0, leftY, Graphics.TOP|Graphics.LEFT);
        }

        for(rightY = images[2].getHeight(); rightY < getHeight() - images[6].getHeight(); ++rightY)
        {
            graphics.drawImage(images[4], getWidth(), rightY, Graphics.TOP|Graphics.RIGHT);
        }

        graphics.drawImage(images[0], 0, 0, Graphics.TOP|Graphics.LEFT);
        graphics.drawImage(images[8], 0, getHeight(), Graphics.BOTTOM|Graphics.LEFT);
        graphics.drawImage(images[2], getWidth(), 0, Graphics.TOP|Graphics.RIGHT);
        graphics.drawImage(images[6], getWidth(), getHeight(), Graphics.BOTTOM|Graphics.RIGHT);
        // Optional centre piece on the bottom edge, drawn only when it fits between the corners
        if(images[9] != null && getWidth() - images[8].getWidth() - images[6].getWidth() - images[9].getWidth() > 0)
        {
            // Centred on the whole width: with width 176, corners of 10 and a 40-pixel piece, 176
            // - 10 - 10 - 40 = 116 > 0 lets it draw at x = (176 - 40) / 2 = 68.
            int centerX = (getWidth() - images[9].getWidth()) / 2;
            graphics.drawImage(images[9], centerX, getHeight(), Graphics.BOTTOM|Graphics.LEFT);
        }

    }

    public final int getLeftWidth()
    {
        return images[10].getWidth();
    }

    public final int getTopHeight()
    {
        return images[1].getHeight();
    }

    public final int getInnerWidth()
    {
        // A 176-wide border with 4-pixel left and right edges leaves 168.
        return getWidth() - getLeftWidth() - images[4].getWidth();
    }

    public final int getInnerHeight()
    {
        return getHeight() - getTopHeight() - images[7].getHeight();
    }

    /**
     * The status bar's text before setLanguage gives it the "tizer" text.
     */
    public final String getStatusText()
    {
        return "";
    }

    /**
     * The status bar's row: just inside the top edge.
     */
    public final int getStatusY()
    {
        return getTopHeight();
    }

    public final int getTopLeftWidth()
    {
        return images[0].getWidth();
    }

    public final int getTopInnerWidth()
    {
        return getWidth() - images[0].getWidth() - images[2].getWidth();
    }

    // Reads 12 length-prefixed images; a zero length leaves that slot empty
    private void readImages(byte[] data) throws IOException
    {
        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
        DataInputStream input = new DataInputStream(byteStream);
        this.images = new Image[12];

        for(int index = 0; index < 12; ++index)
        {
            int length;
            // readInt reads a 4-byte big-endian length and throws EOFException if the data ends
            // before all twelve slots are read; createImage throws IllegalArgumentException for
            // bytes it cannot decode.
            if((length = input.readInt()) != 0)
            {
                byte[] imageData = new byte[length];
                input.read(imageData);
                this.images[index] = Image.createImage(imageData, 0, imageData.length);
            }
        }

        input.close();
    }

    public static ImageBorder fromBytes(byte[] data) throws IOException
    {
        ImageBorder border;
        (border = new ImageBorder()).readImages(data);
        return border;
    }
}
