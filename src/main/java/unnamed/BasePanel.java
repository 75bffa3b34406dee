/*
 * Abstract subtype of Component that adds no fields or methods.
 */
package unnamed;

public abstract class BasePanel extends Component {
}
