package unnamed;

/** Two distinct marker instances compared by identity. */
public final class Sentinel implements Marker {

  /**
   * The instances hold no state and are compared with ==.
   */
  public static final Sentinel EMPTY = new Sentinel();

  public static final Sentinel UNSET = new Sentinel();
}
