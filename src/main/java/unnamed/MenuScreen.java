package unnamed;

/**
 * The options screen: one check box a shipped theme (/t1, /t2), the current one checked. Fire
 * applies the selected theme and saves it.
 */
public final class MenuScreen extends ListPanel {
    private static final int THEME_COUNT = 2;
    private MainCanvas host;

    public MenuScreen(MainCanvas parent) {
        this.host = parent;
        for (int theme = 1; theme <= THEME_COUNT; theme++) {
            CheckBox box = new CheckBox();
            box.setText(String.valueOf(theme));
            box.checked = theme == Settings.getInstance().current;
            this.addElement(box);
        }
        this.selectByIndex(0);
    }

    public final void handleKey(int key) {
        if (key != -5 || this.selected == null) {
            return;
        }
        int theme = this.items.indexOf(this.selected) + 1;
        this.host.setTheme(theme);
        for (int index = 0; index < this.items.size(); index++) {
            ((CheckBox) this.items.elementAt(index)).checked = index == theme - 1;
        }
        Settings.getInstance().current = theme;
        Settings.getInstance().saveSettings();
    }
}
