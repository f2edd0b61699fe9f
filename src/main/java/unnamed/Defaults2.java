/*
 * Holds one shared SubscriptionSet, built with argument 0 at class load.
 */
package unnamed;

public abstract class Defaults2 {
  public static final SubscriptionSet DEFAULT;

  static {
    DEFAULT = new SubscriptionSet(0);
  }
}
