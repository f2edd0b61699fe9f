package unnamed;

/** The outlined StringBuilder and hash steps of generated toString and hashCode bodies, under the name the Java code calls them by. */
public final class ComposerHelper {
    private ComposerHelper() {
    }

    /** Compose's Updater.set of a layout node's composite key hash (ComposerSetter.set), under the name the job card calls it by. */
    public static void setCompositeKeyHash(int keyHash, androidx.compose.runtime.Composer composer, kotlin.jvm.functions.Function2 setter,
            androidx.compose.runtime.Composer target) {
        ComposerSetter.set(setter, target, keyHash);
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /** The same builder under the name the TV sign-in calls it by. */
    public static StringBuilder buildMessage(String first, String second, String third, String fourth, String fifth) {
        return builderOf(first, second, third, fourth, fifth);
    }

    /** The prefix followed by the number. */
    public static String formatWithPrefix(int value, String prefix) {
        return prefix + value;
    }

    /** builderOf under the name the candidate's toString calls it by. */
    public static StringBuilder startBuilder(String first, String second, String third, String fourth, String fifth) {
        return builderOf(first, second, third, fourth, fifth);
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

    public static void appendFields(StringBuilder builder, String first, String second, String third, String fourth) {
        appendAll(builder, first, second, third, fourth);
    }

    public static StringBuilder newBuilder(String first, String second, String third, String fourth, String fifth) {
        return builderOf(first, second, third, fourth, fifth);
    }

    /** prefix, value and suffix joined. */
    public static String format(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix followed by value. */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /** The three parts joined. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** The three parts joined, under the shrunk name the flavor title calls. */
    public static String h(String first, String second, String third) {
        return concat(first, second, third);
    }

    /** Appends the number and the closing text and returns the built text. */
    public static String finish(long value, String end, StringBuilder builder) {
        return builder.append(value).append(end).toString();
    }
}
