/*
 * Abstract subtype of BaseHandler that adds no members of its own.
 */
package unnamed;

public abstract class BaseCallback extends BaseHandler {
}
