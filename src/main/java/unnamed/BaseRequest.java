/*
 * Abstract subclass of AbstractRequest that adds no members of its own.
 */
package unnamed;

public abstract class BaseRequest extends AbstractRequest {

}
