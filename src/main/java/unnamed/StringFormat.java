package unnamed;

/** Outlined string building the compiled code calls: a prefix followed by a value. */
public final class StringFormat {
    private StringFormat() {
    }

    /** Returns prefix followed by value, e.g. concat(404, "HTTP ") is "HTTP 404". */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /** Returns prefix, value and suffix joined, e.g. join(" at ", 125, " s") is " at 125 s". */
    public static String join(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String format(int value, String prefix) {
        return concat(value, prefix);
    }
}
