/*
 * Lists a title label, the stored seed from Settings, a separator, a footer label and an editable
 * text field, all rebuilt by setActive. The constructor wires the field to the owner's input field
 * and string table. It starts active or inactive according to MainCanvas.isRegistered. When
 * active, the seed is shown reversed and the field is not right-aligned; otherwise the seed is
 * plain and the field is right-aligned.
 */
package unnamed;

/**
 * A panel showing a stored number
 * and an input field for a new one.
 */
public final class SettingsPanel extends ListPanel {
    private TextLabel titleLabel;
    private TextLabel valueLabel;
    private TextLabel footerLabel;
    private TextField editField;
    private MainCanvas owner;

    public SettingsPanel(MainCanvas parent) {
        this.owner = parent;
        this.titleLabel = new TextLabel();
        this.valueLabel = new TextLabel();
        this.footerLabel = new TextLabel();
        this.editField = new TextField();
        this.editField.inputTarget = parent.inputField;
        this.editField.cipher = parent.stringTable;

        // Runs after every label and the field exist, because setActive adds them to the list.
        this.setActive(MainCanvas.isRegistered());
    }

    public final void setActive(boolean active) {
        super.setActive(active);
        // The old items are dropped directly; each addElement then stacks the new items from the
        // summed heights.
        this.items.removeAllElements();

        if (active) {
            titleLabel.setText("");
            addElement(titleLabel);

            // show the value reversed
            valueLabel.setText(TextUtil.reverse(
                    String.valueOf(Settings.getInstance().seed)));
            addElement(valueLabel);

            addElement(new Separator());
            footerLabel.setText("");
            addElement(footerLabel);
            addElement(this.editField);
        } else {
            titleLabel.setText("");
            addElement(titleLabel);

            valueLabel.setText(String.valueOf(Settings.getInstance().seed));
            addElement(valueLabel);

            addElement(new Separator());
            footerLabel.setText("");
            addElement(footerLabel);
            addElement(this.editField);
        }

        this.editField.setRightAligned(!active);
    }

    public final void onFocus(boolean focused) {
        super.onFocus(focused);
        this.editField.onFocus(focused);
        if (focused) {
            // Focusing selects the edit field, scrolling it into view, and passes a one-element
            // array to the input field's setExcluded.
            this.select(this.editField);
            this.owner.inputField.setExcluded(new String[]{""});
        }
    }

    public static int computeStep(int level) {
        // Multiplies before the integer division: level 10 gives (4 + 1) * 10 / 7 = 7.
        return (level % 6 + 1) * level / 7;
    }

    // returns entered value, or -1 if field is empty
    public final int getValue() {
        // Whitespace-only text counts as empty; non-numeric text such as "12a" makes
        // Integer.valueOf throw NumberFormatException.
        if (this.editField.getText().trim().equals("")) {
            return -1;
        }
        return Integer.valueOf(this.editField.getText().trim()).intValue();
    }

    public final String getHint() {
        if (super.mirrored) {
            return "";
        }
        return "";
    }

    public final String getLabel() {
        if (super.mirrored) {
            return "";
        }
        return "";
    }
}
