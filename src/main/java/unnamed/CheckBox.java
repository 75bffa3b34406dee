/*
 * Draws a check box as text beside a square area one font line high. The mark is the checked or
 * unchecked image from AppContext.get() when both images exist; otherwise it is a filled or
 * outlined square. With rightAligned the box sits at the right edge and the text ends just before
 * it; otherwise the box is at the left and the text follows it. setSelected only switches the
 * background fill, which uses AppContext.get().checkColor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CheckBox extends Component implements SelectableItem {
    public boolean checked = false;
    public boolean showBackground = false;
    private int color = 0;

    public final void paint(Graphics g, int left, int top) {
        // Nothing is drawn without a font, because the box size and the height both come from its
        // line height.
        if (this.enabled && this.getFont() != null) {
            left += super.left;
            top += super.top;
            // The box is one line height wide and high, so it matches a single row of text.
            int boxSize = this.getFont().lineHeight;
            g.setColor(AppContext.get().checkColor);
            if (this.showBackground) {
                g.fillRect(left, top, this.getWidth(), this.getHeight());
            }

            g.setColor(this.color);
            if (this.rightAligned) {
                this.getFont().drawText(g, this.getText(), left + this.getWidth() - boxSize, top, true);
                if (AppContext.get().uncheckedImage != null && AppContext.get().checkedImage != null) {
                    if (this.checked) {
                        // Centers the image in the last boxSize pixels of the width. For example,
                        // width 100, boxSize 16 and image width 10 give left + 100 - 13, so x is
                        // 87, which is 3 pixels inside the box that starts at 84.
                        g.drawImage(AppContext.get().checkedImage, this.getWidth() - (boxSize + AppContext.get().checkedImage.getWidth()) / 2 + left, top + (boxSize - AppContext.get().checkedImage.getHeight()) / 2, 0);
                    } else {
                        g.drawImage(AppContext.get().uncheckedImage, this.getWidth() - (boxSize + AppContext.get().uncheckedImage.getWidth()) / 2 + left, top + (boxSize - AppContext.get().uncheckedImage.getHeight()) / 2, 0);
                    }
                } else if (this.checked) {
                    // The fallback square is half the box, inset by a quarter on each side. For
                    // example, boxSize 16 gives an 8 by 8 square that starts 4 pixels in.
                    g.fillRect(this.getWidth() - boxSize + left + boxSize / 4, top + boxSize / 4, boxSize / 2, boxSize / 2);
                } else {
                    g.drawRect(this.getWidth() - boxSize + left + boxSize / 4, top + boxSize / 4, boxSize / 2, boxSize / 2);
                }
            } else {
                this.getFont().drawText(g, this.getText(), left + boxSize, top, false);
                if (AppContext.get().uncheckedImage != null && AppContext.get().checkedImage != null) {
                    if (this.checked) {
                        g.drawImage(AppContext.get().checkedImage, left + (boxSize - AppContext.get().checkedImage.getWidth()) / 2, top + (boxSize - AppContext.get().checkedImage.getHeight()) / 2, 0);
                    } else {
                        g.drawImage(AppContext.get().uncheckedImage, left + (boxSize - AppContext.get().uncheckedImage.getWidth()) / 2, top + (boxSize - AppContext.get().uncheckedImage.getHeight()) / 2, 0);
                    }
                } else if (this.checked) {
                    g.fillRect(left + boxSize / 4, top + boxSize / 4, boxSize / 2, boxSize / 2);
                } else {
                    g.drawRect(left + boxSize / 4, top + boxSize / 4, boxSize / 2, boxSize / 2);
                }
            }

        }
    }

    public final int getHeight() {
        // Returns 0 when there is no font, the same case in which paint draws nothing.
        return this.getFont() != null ? this.getFont().lineHeight : 0;
    }

    /**
     * The argument only controls the background fill; it does not change checked.
     */
    public final void setSelected(boolean showBackground) {
        this.showBackground = showBackground;
    }
}
