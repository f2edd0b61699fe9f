package unnamed;

/** Outlined string building the compiled code calls: a prefix followed by a value. */
public final class StringFormat {
    private StringFormat() {
    }

    /** Returns prefix followed by value, e.g. concat(404, "HTTP ") is "HTTP 404". */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String format(int value, String prefix) {
        return concat(value, prefix);
    }
}
