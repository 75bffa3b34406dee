/*
 * Lets an implementer supply the array of commands it offers.
 */
package unnamed;

public interface CommandProvider
{
    Command[] getCommands();
}
