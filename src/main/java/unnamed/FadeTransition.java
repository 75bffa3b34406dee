/*
 * Fades the splash image in, holds it, then fades it out by rewriting the alpha byte of every
 * pixel in a copied buffer and building a new image from that buffer on each frame. The pixels are
 * copied once in the constructor from the owning splash screen's image, so setImage must already
 * have run on that screen. paint moves alpha from 0 up to 510: the first half is used directly as
 * opacity and the second half mirrored, while hold freezes the frame counter in between.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FadeTransition extends Transition
{
   private int[] pixels;
    private int alpha = 0;
    private int width;
    private int height = 0;
    private Image fadedImage = null;

    public FadeTransition(SplashScreen paramSplashScreen, Image a)
    {
        super(paramSplashScreen, a);
        width = a.getWidth();
        height = a.getHeight();
        pixels = new int[this.width * this.height];
        SplashScreen.getImage(paramSplashScreen).getRGB(pixels, 0, width, 0, 0, this.width,
                this.height);
        image = a;
        step = 15;
        length = 34;
    }

    public final void paint(Graphics g, int x00, int y00)
    {
        // Each call adds step (15), so 17 calls reach 255 and 17 more reach 510; that is why
        // length is 34.
        if (alpha < 255) {
            alpha += step;
            tintFade(pixels, alpha);
            fadedImage = Image.createRGBImage(pixels, width, height, true);
            g.drawImage(fadedImage, x00, y00, 0);
            return;
        }
        if (hold > 0) {
            hold -= 1;
            rewindFrame();
            g.drawImage(image, x00, y00, 0);
            return;
        }
        if (alpha < 510) {
            alpha += step;
            tintFade(pixels, 510 - alpha);
            fadedImage = Image.createRGBImage(pixels, width, height, true);
            g.drawImage(fadedImage, x00, y00, 0);
        }
    }
    private static void tint(int[] arrayOfInt, int paramInt1, int paramInt2, int paramInt3)
    {
        // Replaces each pixel's alpha byte. Pixels whose RGB equals paramInt2 become fully
        // transparent, those equal to paramInt3 fully opaque, and the rest take paramInt1, or 0
        // when paramInt1 is not positive.
        for (int i = arrayOfInt.length - 1; i >= 0; i--) {
            int j = 0;
            int k = 0xFFFFFF & arrayOfInt[i];
            if (paramInt2 == k) {
                j = 0;
            } else if (paramInt3 == k) {
                j = 255;
            } else if (paramInt1 > 0) {
                j = paramInt1;
            }
            arrayOfInt[i] = (k + (j << 24));
        }
    }

    /**
     * A 24-bit RGB value can never equal -1, so every pixel takes the fade level.
     */
    private void tintFade(int[] paramArrayOfInt, int paramInt)
    {
        tint(paramArrayOfInt, paramInt, -1, -1);
    }
}
