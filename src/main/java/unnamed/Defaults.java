package unnamed;

/**
 * Abstract and never constructed. Only the shared Marker instance is used.
 */
public abstract class Defaults {
    public static final Marker INSTANCE = new Marker();
}
