/*
 * Holds the commands of the two soft keys and draws them. setCommands splits an array by each
 * command's side and replaces only the sides that got commands. paint draws the first label of
 * each side, the left one at the bar's left edge and the right one at its right edge. The getters
 * expose the current arrays, which are null while a side has no commands.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The soft-key row. Commands go to their own side; the first label of each side is drawn.
 */
public final class SoftKeyBar extends Widget {
    private Command[] leftCommands = null;
    private Command[] rightCommands = null;

    public final void paint(Graphics g, int left, int top) {
        BitmapFont font = AppContext.getInstance().font;
        // Only a side's first command is drawn; a first command with a null label leaves that side
        // blank.
        if (this.leftCommands != null && this.leftCommands[0].label != null) {
            font.drawText(g, this.leftCommands[0].label, left, top, false);
        }
        if (this.rightCommands != null && this.rightCommands[0].label != null) {
            font.drawText(g, this.rightCommands[0].label, left + this.getWidth(), top, true);
        }
    }

    /**
     * This is the only way to empty a side again, since setCommands never sets a side to null.
     */
    public final void clearCommands() {
        this.leftCommands = null;
        this.rightCommands = null;
    }

    /**
     * A side given new commands drops its old ones; a side given none keeps what it has.
     */
    public final void setCommands(Command[] commands) {
        Command[] left = commandsOf(commands, 0);
        Command[] right = commandsOf(commands, 1);
        if (left != null) {
            this.leftCommands = left;
        }
        if (right != null) {
            this.rightCommands = right;
        }
    }

    /**
     * Example: for commands on sides 0, 1, 0, side 0 gives the first and third in their original
     * order and side 1 gives the second.
     */
    private static Command[] commandsOf(Command[] commands, int side) {
        Vector found = new Vector();
        for (int index = 0; index < commands.length; index++) {
            if (commands[index].getSide() == side) {
                found.addElement(commands[index]);
            }
        }
        // Null rather than an empty array is what setCommands reads as "keep this side", and it
        // keeps paint from reading index 0 of an empty array.
        if (found.isEmpty()) {
            return null;
        }
        Command[] result = new Command[found.size()];
        found.copyInto(result);
        return result;
    }

    public final Command[] getLeftCommands() {
        return this.leftCommands;
    }

    public final Command[] getRightCommands() {
        return this.rightCommands;
    }
}
