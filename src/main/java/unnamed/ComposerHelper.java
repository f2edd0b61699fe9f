package unnamed;

/** The outlined StringBuilder and hash steps of generated toString and hashCode bodies, under the name the Java code calls them by. */
public final class ComposerHelper {
    private ComposerHelper() {
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /** Appends the value and the closing text and returns the built text. */
    public static String finish(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** One step of a generated hashCode: hash * multiplier + value. */
    public static int combine(int hash, int value, int multiplier) {
        return hash * multiplier + value;
    }

    /** One step of a generated hashCode: (hash + Float.hashCode(value)) * multiplier. */
    public static int mixFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    /** One step of a generated hashCode: (hash + value) * multiplier. */
    public static int mixInt(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    /** Appends the four parts in order. */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /** The three parts joined. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends the number and the closing text and returns the built text. */
    public static String finish(long value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }
}
