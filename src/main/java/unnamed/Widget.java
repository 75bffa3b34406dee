/*
 * Base for drawable elements. It has public position and enabled fields, a right-alignment flag
 * that defaults to true, and a private size whose width starts at 100 and height at 0. paint takes
 * a parent offset that subclasses add to left and top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
    public boolean rightAligned = true;
    public boolean enabled = true;
    public int top;
    public int left;
    private int height;
    private int width = 100;

    public void setRightAligned(boolean rightAligned) {
        this.rightAligned = rightAligned;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void paint(Graphics g, int left, int top);

    /**
     * Sets the fields directly, skipping any subclass setWidth or setHeight logic.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Goes through the overridable setWidth and setHeight, so subclasses such as TextLabel and
     * TextList rewrap their text here.
     */
    public void setBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.setWidth(width);
        this.setHeight(height);
    }
}
