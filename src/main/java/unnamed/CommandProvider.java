package unnamed;

/**
 * Implemented by objects that expose a set of commands.
 */
public abstract interface CommandProvider
{
    public abstract Command[] getCommands();
}
