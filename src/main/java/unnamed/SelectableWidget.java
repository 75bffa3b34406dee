/*
 * Widget base that adds selection flags and a step value.
 */
package unnamed;

public abstract class SelectableWidget extends Widget {
    public boolean selectable = true;
    public boolean highlighted = true;
    public int step = 1;
}
