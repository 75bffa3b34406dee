/*
 * Shows static multi-line text. setText and setWidth wrap it with TextUtil.wrapText, using
 * AppContext.get().font and the widget width. When icon is not -1, the first line is narrowed by
 * the frame width. When a frame also exists, paint draws that frame number beside the first line.
 * Row spacing and wrapping use AppContext.get().font, while the glyphs are drawn with getFont().
 * The height is always the number of lines times the line height, so lines must be set by setText
 * or setWidth before paint or getHeight are called. paint restores the clip it found on entry.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextLabel extends Component {
    /**
     * Stays null until setText or setWidth wraps some text.
     */
    private String[] lines = null;
    /**
     * -1 means no icon; any other value is passed to drawFrame as the frame to draw.
     */
    public int icon = -1;

    public void paint(Graphics g, int left, int top) {
        if (this.enabled) {
            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();
            left += this.left;
            top += this.top;
            FrameImage frame;
            // with a frame image the first line is indented by the frame width
            if ((frame = AppContext.get().frame) != null && this.icon != -1) {
                // The first line ends frameWidth short of the right edge, and the frame is drawn
                // in that gap at the same x.
                if (this.rightAligned) {
                    this.getFont().drawText(g, this.lines[0], left + this.getWidth() - frame.frameWidth, top, true);

                    for(int index = 1; index < this.lines.length; ++index) {
                        // Row n is drawn n line heights below top.
                        this.getFont().drawText(g, this.lines[index], left + this.getWidth(), top + AppContext.get().font.lineHeight * index, true);
                    }

                    frame.drawFrame(g, left + this.getWidth() - frame.frameWidth, top, this.icon);
                } else {
                    this.getFont().drawText(g, this.lines[0], left + frame.frameWidth, top, false);

                    for(int index = 1; index < this.lines.length; ++index) {
                        this.getFont().drawText(g, this.lines[index], left, top + AppContext.get().font.lineHeight * index, false);
                    }

                    frame.drawFrame(g, left, top, this.icon);
                }
            } else if (this.rightAligned) {
                for(int index = 0; index < this.lines.length; ++index) {
                    this.getFont().drawText(g, this.lines[index], left + this.getWidth(), top + AppContext.get().font.lineHeight * index, true);
                }
            } else {
                for(int index = 0; index < this.lines.length; ++index) {
                    this.getFont().drawText(g, this.lines[index], left, top + AppContext.get().font.lineHeight * index, false);
                }
            }

            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    public final void setText(String text) {
        // Trailing spaces are dropped before wrapping; icon should be set first because
        // it decides whether the frame indent applies.
        super.setText(TextUtil.trimTrailing(text));
        if (this.icon != -1) {
            // Whenever icon is not -1, AppContext.get().frame must be set, because its frameWidth
            // is read here.
            this.lines = TextUtil.wrapText(this.getText(), AppContext.get().font, this.getWidth(), AppContext.get().frame.frameWidth);
        } else {
            this.lines = TextUtil.wrapText(this.getText(), AppContext.get().font, this.getWidth());
        }

    }

    public final int getHeight() {
        return AppContext.get().font.lineHeight * this.lines.length;
    }

    /**
     * Ignored because the height is derived from the line count. Widget.setBounds therefore sets
     * only the position and, through setWidth, rewraps the text.
     */
    public final void setHeight(int height) {
    }

    /**
     * Rewraps the current text at the new width, using the frame indent when icon is set.
     */
    public final void setWidth(int width) {
        super.setWidth(width);
        if (this.icon != -1) {
            // Uses the width argument directly, which is the value just stored by super.setWidth.
            this.lines = TextUtil.wrapText(this.getText(), AppContext.get().font, width, AppContext.get().frame.frameWidth);
        } else {
            this.lines = TextUtil.wrapText(this.getText(), AppContext.get().font, width);
        }

    }
}
