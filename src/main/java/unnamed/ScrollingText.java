/*
 * Draws its text clipped to its own bounds at a horizontal offset that advanceScroll moves by step
 * pixels on each paint while highlighted, so the speed follows how often it is repainted, such as
 * the canvas's 40 ms loop. setText caches the text's pixel width, which advanceScroll uses to
 * decide when the text has left the box and must wrap round.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Single-line text that scrolls only while highlighted. It moves right when rightAligned is set and
 * left otherwise.
 */
public final class ScrollingText extends SelectableWidget
{
    public int scrollOffset;
    private BitmapFont font;
    private int color;
    private boolean transparent;
    private String text;
    private int textWidth;

    public ScrollingText()
    {
        this.scrollOffset = 0;
        this.font = null;
        // White fill, used only when transparent is false.
        this.color = 16777215;
        this.transparent = true;
        this.text = null;
        this.textWidth = 0;
        this.font = AppContext.getInstance().font;
        super.step = 2;
    }

    public final void paint(Graphics graphics, int x, int y)
    {
        if (!super.enabled)
        {
            return;
        }

        if (this.text == null)
        {
            return;
        }

        int left = x + super.left;
        int top = y + super.top;
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        graphics.setClip(left, top, this.getWidth(), this.getHeight());
        if (super.highlighted)
        {
            this.advanceScroll();
        }

        if (!this.transparent)
        {
            graphics.setColor(this.color);
            graphics.fillRect(left, top, this.getWidth(), this.getHeight());
        }

        if (super.rightAligned)
        {
            this.font.drawText(graphics, this.text, this.scrollOffset + left, top, true);
        }
        else
        {
            this.font.drawText(graphics, this.text, this.scrollOffset + left, top, false);
        }

        // Restoring the caller's clip keeps this widget's narrowed clip from cutting off whatever
        // is painted next.
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public final void setText(String text)
    {
        this.text = text;
        this.textWidth = this.font.measureText(text);
    }

    private void advanceScroll()
    {
        if (super.rightAligned)
        {
            this.scrollOffset += super.step;
        }
        else
        {
            this.scrollOffset -= super.step;
        }

        // Moving left from 0 with a 60-pixel text in a 100-pixel box, the offset falls by 2 until
        // -62 < -60, then restarts at 100 so the text enters from the right; moving right, it
        // restarts at 0 once past text width plus box width.
        if (super.rightAligned && this.scrollOffset > this.textWidth + this.getWidth())
        {
            this.scrollOffset = 0;
        }
        else if (!super.rightAligned && this.scrollOffset < -this.textWidth)
        {
            this.scrollOffset = this.getWidth();
        }
    }

    public final int getHeight()
    {
        return this.font.lineHeight;
    }
}
