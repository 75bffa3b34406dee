package unnamed;

/**
 * A list row that ListPanel can select.
 */
public interface SelectableItem {
    void setSelected(boolean selected);
}
