/*
 * Paints a full-screen loading screen. It draws grey gradient bands at the top and bottom, centers
 * "Loading..." in black, then draws a white frame one font height in from every edge, "CFrame" at
 * the bottom right and the optional title at the top left.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas {
    private String title;

    public SplashCanvas() {
        this.setFullScreenMode(true);
    }

    public SplashCanvas(String title) {
        this.setFullScreenMode(true);
        this.title = title;
    }

    public final void paint(Graphics g) {
        int textWidth = g.getFont().stringWidth("Loading...");
        int fontHeight = g.getFont().getHeight();

        // grey gradient bands along the top and bottom edges
        int shade;
        // Shades 171 to 252 in steps of 3 give 28 bands of 3 pixels, from y 0 to 83. The band at
        // the edge is darkest, and the bands get lighter toward the middle.
        for(shade = 171; shade < 255; shade += 3) {
            g.setColor(shade, shade, shade);
            g.fillRect(0, shade - 171, this.getWidth(), 3);
        }

        for(shade = 171; shade < 255; shade += 3) {
            g.setColor(shade, shade, shade);
            // Mirrors the top bands: shade 171 lands at height - 3, the bottom edge, and shade 252
            // lands at height - 84.
            g.fillRect(0, this.getHeight() - shade + 168, this.getWidth(), 3);
        }

        // Centered on the screen, over the bands; anchor 0 is top-left.
        g.setColor(0);
        g.drawString("Loading...", (this.getWidth() - textWidth) / 2, (this.getHeight() - fontHeight) / 2, 0);

        g.setColor(16777215);
        g.drawRect(fontHeight, fontHeight, this.getWidth() - 2 * fontHeight, this.getHeight() - 2 * fontHeight);
        textWidth = g.getFont().stringWidth("CFrame");
        // With a top-left anchor, y = height - fontHeight puts the text on the bottom edge.
        g.drawString("CFrame", this.getWidth() - textWidth, this.getHeight() - fontHeight, 0);
        if (this.title != null) {
            g.drawString(this.title, 0, 0, 0);
        }

    }
}
