/*
 * Holds a method signature string and splits it into a name and parameters when getName is called;
 * params stays null until then.
 */
package unnamed;

public class MethodSignature
{
    private String name;
    public String[] params;
    private String signature;
    private boolean parsed;

    public MethodSignature()
    {
        this.params = null;
        this.signature = "";
        this.parsed = false;
    }

    public MethodSignature(String signature)
    {
        this.params = null;
        this.signature = "";
        this.parsed = false;
        this.signature = signature;
    }

    // Splits "name(arg)" or "name(first,rest)" into the name and up to two parameters
    private void parse()
    {
        // Needs a "(" and a closing character to drop: "f(a,b,c)" gives name "f" and params {"a",
        // "b,c"}, "f()" gives {""}, and a missing "(" makes substring throw
        // StringIndexOutOfBoundsException.
        int index = this.signature.indexOf("(", 0);
        this.name = this.signature.substring(0, index);
        String arguments = this.signature.substring(index + 1, this.signature.length() - 1);
        if ((index = arguments.indexOf(",")) == -1)
        {
            this.params = new String[]{arguments};
        }
        else
        {
            this.params = new String[]{arguments.substring(0, index), arguments.substring(index + 1)};
        }
    }

    public final String getName()
    {
        if (!this.parsed)
        {
            this.parse();
        }

        return this.name;
    }
}
