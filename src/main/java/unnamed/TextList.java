/*
 * Shows wrapped text in a fixed-height box with a scroll bar. setText wraps the text at the
 * current width, moves back to the top and sets the scroll bar range to the text height in pixels.
 * setBounds gives the bar the box height as both its height and its page size, so offset, value,
 * pageSize and maxValue all share pixel units. scrollUp and scrollDown move offset one line at a
 * time between 0 and lines minus visible lines, and update endReached and the bar value. paint
 * draws the lines from offset onward, clipped to the box. It adds a partial line below while at
 * the top, or a partial line above once the end is reached. The bar is drawn only when the text is
 * taller than the box. Setting the width rewraps the text and resets the scroll to the top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextList extends Component implements CommandProvider {
    /**
     * 0 draws rows from the top edge. 1 aligns the rows to the bottom edge and is set near the end
     * of scrolling; it is cleared only when offset returns to 0.
     */
    private int endReached = 0;
    private String[] lines = null;
    private ScrollBar scrollBar = new ScrollBar();
    private int offset = 0;
    private boolean autoHeight = true;
    public Command[] options;

    public final void paint(Graphics g, int left, int top) {
        if (super.enabled && this.lines != null) {
            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();
            left += super.left;
            top += super.top;
            if (this.autoHeight) {
                g.setClip(left, top, this.getWidth(), this.getHeight());
            }

            g.setColor(AppContext.get().listBackground);
            g.fillRect(left, top, this.getWidth(), this.getHeight());
            // Whole lines that fit, capped at the line count. For example, height 50 and line
            // height 12 give 4 rows and 2 spare pixels in shift.
            int visibleLines = this.getHeight() / this.getFont().lineHeight;
            if (this.lines.length < visibleLines) {
                visibleLines = this.lines.length;
            }

            int shift = this.getHeight() - visibleLines * this.getFont().lineHeight;
            int firstRow = 0;
            int lastRow = visibleLines;
            // at the top one extra line is drawn below; at the end the text is aligned to the bottom with one extra line above
            if (this.endReached == 0) {
                shift = 0;
                // An extra row is drawn below when more text follows; the clip cuts it at the
                // bottom edge.
                if (this.offset + visibleLines < this.lines.length) {
                    lastRow = visibleLines + 1;
                }
            } else if (this.offset > 0) {
                // Row -1 draws the line just before offset, partly above the box, so the
                // bottom-aligned view has no gap at the top.
                firstRow = -1;
            }

            int lineHeight = this.getFont().lineHeight;
            if (super.rightAligned) {
                for(int row = firstRow; row < lastRow; ++row) {
                    this.getFont().drawText(g, this.lines[row + this.offset], left + this.getWidth(), top + row * lineHeight + shift, true);
                }

                if (this.getHeight() < lineHeight * this.lines.length) {
                    // Right-aligned text puts the bar at the left edge instead of the right.
                    this.scrollBar.paint(g, left, top);
                }
            } else {
                for(int row = firstRow; row < lastRow; ++row) {
                    this.getFont().drawText(g, this.lines[row + this.offset], left, top + row * lineHeight + shift, false);
                }

                if (this.getHeight() < lineHeight * this.lines.length) {
                    this.scrollBar.paint(g, left + this.getWidth() - this.scrollBar.getWidth(), top);
                }
            }

            if (this.autoHeight) {
                g.setClip(clipX, clipY, clipWidth, clipHeight);
            }

        }
    }

    public final void scrollDown() {
        if (this.getHeight() < this.getFont().lineHeight * this.lines.length) {
            int visibleLines = this.getHeight() / this.getFont().lineHeight;
            // For example, 10 lines with 4 visible allow offsets 0 to 6. When the offset is
            // clamped, the sync step is skipped.
            if (++this.offset > this.lines.length - visibleLines) {
                this.offset = this.lines.length - visibleLines;
            } else {
                this.syncScrollDown();
            }
        }
    }

    public final void scrollUp() {
        if (this.getHeight() < this.getFont().lineHeight * this.lines.length) {
            if (--this.offset < 0) {
                this.offset = 0;
            } else {
                this.syncScrollUp();
            }
        }
    }

    private void syncScrollDown() {
        // Switches to bottom alignment when offset reaches lines - visible - 1, which is 5 in the
        // 10-line, 4-visible example.
        if (this.getHeight() / this.getFont().lineHeight + this.offset == this.lines.length - 1) {
            this.endReached = 1;
        }

        // The bar value is in pixels, for example offset 3 times line height 12 gives 36.
        this.scrollBar.value = this.offset * this.getFont().lineHeight;
    }

    private void syncScrollUp() {
        if (this.offset == 0) {
            this.endReached = 0;
        }

        this.scrollBar.value = this.offset * this.getFont().lineHeight;
    }

    public final void setText(String text) {
        super.setText(text);
        this.lines = null;
        // Wraps with getFont() at the current width; lines is never null after this.
        this.lines = TextUtil.wrapText(text, this.getFont(), this.getWidth());
        this.scrollBar.value = 0;
        this.offset = 0;
        // The total text height in pixels matches the pixel units of value and pageSize.
        this.scrollBar.maxValue = this.getFont().lineHeight * this.lines.length;
    }

    /**
     * Joins the wrapped lines with no separator of its own, leaving out any line that is exactly
     * "-". Newlines from the original text are not restored.
     */
    public final String getText() {
        StringBuffer buffer = new StringBuffer();

        for(int index = 0; index < this.lines.length; ++index) {
            String line = this.lines[index];
            if (!line.equals("-")) {
                buffer.append(line);
            }
        }

        return buffer.toString();
    }

    public final void setBounds(int left, int top, int width, int height) {
        super.setBounds(left, top, width, height);
        this.scrollBar.setHeight(height);
        // A page is one box height in pixels, the same units as value and maxValue.
        this.scrollBar.pageSize = height;
    }

    public final int getHeight() {
        return this.autoHeight ? super.getHeight() : this.lines.length * AppContext.get().font.lineHeight;
    }

    public final void setWidth(int width) {
        super.setWidth(width);
        // Rewraps the stored text at the new width, which also returns the view to the top.
        this.setText(super.getText());
    }

    public final Command[] getCommands() {
        return this.options;
    }
}
