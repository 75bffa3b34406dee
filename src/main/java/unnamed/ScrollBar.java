/*
 * Draws a vertical scroll bar that is always two pixels wide. The track fills the height, and the
 * thumb is sized by pageSize/maxValue, with a minimum of five pixels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar extends Widget {
    public int maxValue = 100;
    public int value = 0;
    public int pageSize = 10;

    public final void paint(Graphics g, int left, int top) {
        if (super.enabled) {
            g.setColor(AppContext.get().trackColor);
            g.fillRect(left, top, this.getWidth(), this.getHeight());
            int thumbHeight;
            if ((thumbHeight = this.getHeight() * this.pageSize / this.maxValue) < 5) {
                thumbHeight = 5;
            }

            g.setColor(AppContext.get().thumbColor);
            // Spreads value over maxValue - pageSize, which must not be zero. For example, height
            // 100, pageSize 100, maxValue 400 and value 150 give a thumb of 25 at 75*150/300,
            // which is 37.
            g.fillRect(left, top + (this.getHeight() - thumbHeight) * this.value / (this.maxValue - this.pageSize), this.getWidth(), thumbHeight);
        }
    }

    public final int getWidth() {
        return 2;
    }
}
