/*
 * Builds a list panel from a byte record. fromBytes creates an empty panel, and load clears it,
 * reads a header and a title, appends one ListItem per entry and selects the first selectable
 * item. Strings are stored as an int length followed by one byte per character, so only character
 * codes 0 to 255 are kept.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * A list panel whose title and items
 * are read from a byte record.
 */
public final class SavedListPanel extends ListPanel {
    public final ListItem getSelectedItem() {
        return (ListItem) selected;
    }

    public final void addItem(ListItem item) {
        addElement(item);
    }

    public final void load(byte[] data) {
        int length;
        char[] chars;
        try {
            ByteArrayInputStream byteStream;
            DataInputStream dataStream =
                    new DataInputStream((byteStream = new ByteArrayInputStream(data)));
            clearItems();
            // Header: the item count as one unsigned byte (at most 255), one skipped byte, then a
            // boolean passed to setActive.
            int itemCount = dataStream.read();
            dataStream.read();
            // Runs after clearItems, so no items exist yet and only the base class's handling of
            // the flag takes effect.
            this.setActive(dataStream.readBoolean());
            // A length of zero or less leaves the title null.
            if ((length = dataStream.readInt()) > 0) {
                chars = new char[length];
                for (int charIndex = 0; charIndex < length; charIndex++) {
                    chars[charIndex] = (char) dataStream.read();
                }
                this.title = new String(chars);
            } else {
                this.title = null;
            }
            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                ListItem item;
                (item = new ListItem()).icon = dataStream.readByte();
                chars = new char[length = dataStream.readInt()];
                for (int charIndex = 0; charIndex < length; charIndex++) {
                    chars[charIndex] = (char) dataStream.read();
                }
                item.setText(new String(chars));
                chars = new char[length = dataStream.readInt()];
                for (int charIndex = 0; charIndex < length; charIndex++) {
                    chars[charIndex] = (char) dataStream.read();
                }
                item.link = new MethodSignature(new String(chars));
                item.setRightAligned(this.mirrored);
                // Set to the full width here; addElement then narrows it by the scroll bar width.
                item.setWidth(this.getWidth());
                this.addItem(item);
            }
            this.selectByIndex(0);
            dataStream.close();
            byteStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * load catches its own exceptions, so malformed data still yields a panel; null comes back
     * only if construction throws.
     */
    public static final SavedListPanel fromBytes(byte[] fileBytes) {
        try {
            SavedListPanel panel;
            (panel = new SavedListPanel()).load(fileBytes);
            return panel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
