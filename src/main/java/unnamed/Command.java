package unnamed;

/**
 * A soft-key command. The number given to the constructor is the soft key it goes to: 0 the left
 * one, 1 the right one. MainCanvas.setLanguage sets the label.
 */
public final class Command {
    public String label;
    private int side;

    public Command(int side) {
        this.side = side;
    }

    public final int getSide() {
        return this.side;
    }
}
