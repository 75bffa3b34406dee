package unnamed;

/**
 * Base of the panels, labels and fields: holds the text, the theme font and the active state.
 */
public abstract class Component extends Widget {
    private String text = "";
    /**
     * Read by MultiTapField: its letter popup is shown.
     */
    public boolean active = false;
    /**
     * Read by the list panels: the right-to-left mode. setActive sets it with active.
     */
    public boolean mirrored = false;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public BitmapFont getFont() {
        return AppContext.getInstance().font;
    }

    public void setActive(boolean active) {
        this.active = active;
        this.mirrored = active;
    }

    /**
     * Called with true when the component is enabled and false when it is disabled.
     */
    public void onFocus(boolean focused) {
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.onFocus(enabled);
    }
}
