package unnamed;

public abstract class mo0 {
    /**
     * a is assigned before the static block below runs, following textual order.
     */
    public static final qk0 a = qk0.l;

    static {
        // Reading the field initializes d14 together with this class.
        int ignored = d14.k;
    }
}
