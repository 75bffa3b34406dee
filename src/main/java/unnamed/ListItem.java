package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A list row with a link, drawn on the highlight colour while selected.
 */
public final class ListItem extends TextLabel implements SelectableItem {
    public MethodSignature link;
    public boolean selected = false;

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void paint(Graphics g, int left, int top) {
        if (this.enabled && this.selected) {
            g.setColor(AppContext.get().highlightColor);
            g.fillRect(left + this.left, top + this.top, this.getWidth(), this.getHeight());
        }
        super.paint(g, left, top);
    }
}
