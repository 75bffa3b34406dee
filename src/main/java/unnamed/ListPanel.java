/*
 * Shows a vertical list of widgets stacked by their top offsets, with a scroll bar and a current
 * selection that key navigation moves. Item tops are relative to the panel and shift together when
 * scrolling, so the first item's negated top is the scroll position copied into the bar.
 * addElement, setWidth and clearItems recompute the stacking or the scroll range. select,
 * selectNext and selectPrevious scroll so the chosen item is visible; when no selectable item is
 * in view they scroll by one font line height from AppContext. The mirrored flag puts the scroll
 * bar on the left.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A panel containing a list of items
 * with a title, scrollable content,
 * and navigation-with-scroll support.
 */
public class ListPanel extends Component implements CommandProvider {
    public String title;
    /**
     * Can hold any Widget, but only SelectableItem entries can be selected.
     */
    public Vector items;
    private ScrollBar scrollBar;
    public SelectableItem selected;
    public Command[] options;

    public ListPanel() {
        this.scrollBar = new ScrollBar();
        this.selected = null;
        this.items = new Vector();
    }

    public final void paint(Graphics graphics, int x, int y) {
        if (!this.enabled) {
            return;
        }
        // The caller's clip is saved here and restored after painting.
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        int left = x + this.left;
        int top = y + this.top;

        // clip to the panel bounds
        graphics.setClip(left, top, this.getWidth(), this.getHeight());
        // When mirrored, content shifts right by the bar width and the bar is drawn at the left
        // edge.
        if (this.mirrored) {
            left += this.scrollBar.getWidth();
        }

        // paint only items in view
        Enumeration enumeration = this.items.elements();
        while (enumeration.hasMoreElements()) {
            Widget label;
            // Skips items wholly above the top edge and stops at the first item at or below the
            // bottom; this relies on items being ordered by top.
            if ((label = (Widget) enumeration.nextElement()).top +
                    label.getHeight() <= 0) {
                continue;
            }
            if (label.top >= this.getHeight()) {
                break;
            }
            label.paint(graphics, left, top);
        }

        // scroll bar on opposite edge from text
        if (this.mirrored) {
            this.scrollBar.paint(graphics,
                    left - this.scrollBar.getWidth(), top);
        } else {
            this.scrollBar.paint(graphics,
                    left + this.getWidth() - this.scrollBar.getWidth(), top);
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public final void addElement(Widget label) {
        // A new item goes below the sum of the existing heights: heights 20 and 30 put it at top
        // 50.
        int total = 0;
        Enumeration enumeration = this.items.elements();
        while (enumeration.hasMoreElements()) {
            total += ((Widget) enumeration.nextElement()).getHeight();
        }
        label.top = total;
        label.setRightAligned(this.mirrored);
        this.items.addElement(label);
        // The item's width leaves room for the scroll bar.
        label.setWidth(this.getWidth() - this.scrollBar.getWidth());
        this.updateScrollRange();
    }

    public final void updateScrollRange() {
        int total = 0;
        Enumeration enumeration = this.items.elements();
        while (enumeration.hasMoreElements()) {
            total += ((Widget) enumeration.nextElement()).getHeight();
        }
        this.scrollBar.maxValue = total;

        // enable scroll when content overflows
        this.scrollBar.value = 0;
        // The bar is enabled only when the content is taller than the panel. For example, a total
        // of 300 and a height of 200 enable it with a page size of 200.
        if (total <= this.getHeight()) {
            this.scrollBar.setEnabled(false);
        } else {
            this.scrollBar.pageSize = this.getHeight();
            this.scrollBar.value = 0;
            this.scrollBar.setEnabled(true);
        }
    }

    public final void clearItems() {
        this.items.removeAllElements();
        this.updateScrollRange();
    }

    /**
     * Passes the active flag to each item's right alignment before the base class handles it.
     */
    public void setActive(boolean active) {
        Enumeration enumeration = this.items.elements();
        while (enumeration.hasMoreElements()) {
            Widget label;
            (label = (Widget) enumeration.nextElement()).setRightAligned(active);
        }
        super.setActive(active);
    }

    public final void setWidth(int newWidth) {
        super.setWidth(newWidth);

        // reflow all items at new width
        int offset = 0;
        Enumeration enumeration = this.items.elements();
        while (enumeration.hasMoreElements()) {
            Widget label;
            (label = (Widget) enumeration.nextElement()).setWidth(
                    newWidth - this.scrollBar.getWidth()
            );
            // Restacks from 0, which discards any scroll offset.
            label.top = offset;
            offset += label.getHeight();
        }
        this.updateScrollRange();
    }

    public final void setHeight(int height) {
        // The scroll bar height follows the panel height.
        this.scrollBar.setHeight(height);
        super.setHeight(height);
    }

    /**
     * A positive delta moves all content down, and a negative one moves it up.
     */
    public final void scrollBy(int delta) {
        for (int index = 0; index < this.items.size(); index++) {
            Widget label = (Widget) this.items.elementAt(index);
            label.top = label.top + delta;
        }
    }

    public final void selectByIndex(int index) {

        // find the nth label in the flat list
        int count = -1;

        Enumeration enumeration = this.items.elements();
        while (enumeration.hasMoreElements()) {
            Widget label;
            if ((label = (Widget) enumeration.nextElement())
                    instanceof SelectableItem) {
                count++;
            }
            if (count == index) {
                this.select((SelectableItem) label);
                break;
            }
        }
    }

    public void select(SelectableItem item) {
        Widget label;

        label = (Widget) item;

        // An item above the top is scrolled up to the top. An item past the bottom is scrolled so
        // its bottom meets the panel bottom: with height 100, top 90 and item height 20, the call
        // is scrollBy(-10). An item at top 0 is never scrolled.
        if (label.top < 0) {
            // scroll content to bring selection into view
            this.scrollBy(-label.top);
        } else if (label.top != 0 && label.top +
                label.getHeight() > this.getHeight()) {
            this.scrollBy(this.getHeight() - (label.top + label.getHeight()));
        }
        if (this.selected != null) {
            this.selected.setSelected(false);
        }
        item.setSelected(true);
        this.selected = item;

        // sync scroll bar
        this.scrollBar.value =
                -((Widget) this.items.firstElement()).top;
    }

    public final void selectNext() {
        if (this.items.isEmpty()) {
            return;
        }
        // Starts at -1 so the search begins at item 0 when nothing is selected.
        int current = -1;
        if (this.selected != null) {
            current = this.items.indexOf(this.selected);
        }

        // find next selectable element
        SelectableItem next = null;
        for (int index = current + 1; index < this.items.size(); index = index + 1) {
            if ((this.items.elementAt(index)) instanceof SelectableItem) {
                next = (SelectableItem) this.items.elementAt(index);
                break;
            }
        }

        // If there is no further selectable item, or the next one starts below the bottom, the
        // panel scrolls instead of selecting. It moves one line if at least a line of content
        // remains hidden; otherwise it moves just enough to align the last item's bottom. With
        // height 100, step 25 and the last bottom at 110, 85 < 100, so it scrolls by -10.
        if (next == null || ((Widget) next).top >
                this.getHeight()) {

            Widget last;
            last =
                    (Widget) this.items.lastElement();

            int step = AppContext
                    .getInstance().font.lineHeight;

            if (last.top + last.getHeight() - step >=
                    this.getHeight()) {

                this.scrollBy(-step);
            } else {
                int overflow;
                if ((overflow = this.getHeight() - (last.top +
                        last.getHeight())) < 0) {
                    this.scrollBy(overflow);
                }
            }
        } else {
            this.select(next);
        }
        this.scrollBar.value =
                -((Widget) this.items.firstElement()).top;
    }

    public final void selectPrevious() {
        if (this.items.isEmpty()) {
            return;
        }
        // With no selection, current is 0, the loop finds nothing and the panel only scrolls; if
        // the first item is selected, nothing happens.
        int current = 0;
        if (this.selected != null)
            if ((current = this.items.indexOf(this.selected)) == 0) {
                return;
            }

        SelectableItem previous = null;
        for (int index = current - 1; index >= 0; index--) {
            if ((this.items.elementAt(index)) instanceof SelectableItem) {
                previous = (SelectableItem) this.items.elementAt(index);
                break;
            }
        }
        // If there is no earlier selectable item, or it is wholly above the top, the panel scrolls
        // up one line while the first item sits at least a line above the top. Otherwise it aligns
        // the first item's top to 0: with first top -10 and step 25, it calls scrollBy(10).
        if (previous == null || ((Widget) previous).top +
                ((Widget) previous).getHeight() < 0) {
            Widget first;
            first =
                    (Widget) this.items.firstElement();

            int step = AppContext
                    .getInstance().font.lineHeight;

            if (first.top + step <= 0) {
                this.scrollBy(step);
            } else {
                this.scrollBy(-first.top);
            }
        } else {
            this.select(previous);
        }
        this.scrollBar.value =
                -((Widget) this.items.firstElement()).top;
    }

    /**
     * Returns null until options is assigned, and again after clearOptions.
     */
    public final Command[] getCommands() {
        return this.options;
    }

    public final void clearOptions() {
        this.options = null;
    }

}
