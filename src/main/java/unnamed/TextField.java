/*
 * Single-line input box that draws its value inset by padding, fills it with the highlight colour
 * and appends a "|" cursor while focused, and outlines it in the border colour. Focusing it
 * through setSelected points the shared MultiTapField at this field, and setEnabled mirrors the
 * enabled state onto that MultiTapField.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextField extends BasePanel implements SelectableItem
{
    public MultiTapField inputTarget;
    private int borderColor;
    private int padding;
    private int blinkCounter;
    private boolean cursorOn;
    private boolean focused;
    public StringTable cipher;
    public String value;

    public TextField()
    {
        this.borderColor = AppContext.getDefaultBorderColor();
        this.padding = 1;
        this.blinkCounter = 5;
        this.cursorOn = false;
        this.focused = false;
        this.cipher = null;
        this.value = "";
    }

    public final void paint(Graphics graphics, int x, int y)
    {
        if (!this.enabled)
        {
            return;
        }

        // With padding 1 and a width of 100, the highlight and outline start one pixel in and are
        // 98 pixels wide.
        int left = x + this.left + this.padding;
        int top = y + this.top + this.padding;
        if (this.focused)
        {
            graphics.setColor(AppContext.getInstance().highlightColor);
            graphics.fillRect(left, top, this.getWidth() - 2 * this.padding, this.getHeight() - 2 * this.padding);
        }

        String text = this.value;
        // The counter runs from 5 down to -1 before cursorOn flips, so it flips on every sixth
        // focused paint.
        if (this.focused && --this.blinkCounter < 0)
        {
            this.cursorOn = !this.cursorOn;
            this.blinkCounter = 5;
        }

        if (this.focused)
        {
            text = text + "|";
        }

        if (this.rightAligned)
        {
            // The x passed is the right inner edge when rightAligned is set and the left inner edge
            // otherwise.
            this.getFont().drawText(graphics, text, left + this.getWidth() - this.padding, top, true);
        }
        else
        {
            this.getFont().drawText(graphics, text, left, top, false);
        }

        graphics.setColor(this.borderColor);
        graphics.drawRect(left, top, this.getWidth() - 2 * this.padding, this.getHeight() - 2 * this.padding);
    }

    public final void setText(String value){
        super.setText(value);
        if(this.cipher != null){
            // With a cipher, the encoded text is passed once more through decode when rightAligned
            // is set and through encode otherwise, and value keeps that result.
            this.value=this.cipher.encode(value);
            if(super.rightAligned){
                this.value = new String(this.cipher.decode(this.value.toCharArray()));
            } else{
                this.value = new String(this.cipher.encode(this.value.toCharArray()));
            }
        }else{
            this.value = value;
        }
    }
    public final int getHeight()
    {
        // A 12-pixel line with padding 1 gives 14.
        return this.getFont().lineHeight + 2 * this.padding;
    }

    public final void setSelected(boolean focus)
    {
        this.focused = focus;
        if (this.inputTarget != null && focus)
        {
            this.inputTarget.inputTarget = this;
        }

        // Unfocusing leaves the MultiTapField pointing at this field until another field takes
        // focus.
        if (!focus)
        {
            this.cursorOn = false;
        }
    }

    public final void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // inputTarget must be set before this is called, or it throws NullPointerException.
        this.inputTarget.setEnabled(enabled);
    }
}
