/*
 * Draws a one-pixel line in the theme's track colour across its full width, one pixel below the
 * top of its three-pixel height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A thin line between list rows.
 */
public final class Separator extends Widget {
    public Separator() {
        this.setHeight(3);
    }

    public final void paint(Graphics g, int left, int top) {
        g.setColor(AppContext.get().trackColor);
        g.drawLine(left + this.left, top + this.top + 1, left + this.left + this.getWidth() - 1, top + this.top + 1);
    }
}
