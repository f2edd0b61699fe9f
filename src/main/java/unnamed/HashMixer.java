package unnamed;

/** The outlined steps of generated hashCode and toString bodies, under the name the Java code calls them by. */
public final class HashMixer {
    private HashMixer() {
    }

    /** One step of a generated hashCode: (hash + value.hashCode()) * multiplier. */
    public static int mixString(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** Appends the four parts and returns the built text. */
    public static String appendAndBuild(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }

    /** One step of a generated hashCode: (hash + Long.hashCode(value)) * multiplier. */
    public static int mix(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** One step of a generated hashCode: (hash + Boolean.hashCode(value)) * multiplier. */
    public static int mix(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int mixLong(long value, int hash, int multiplier) {
        return mix(value, hash, multiplier);
    }

    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return mix(hash, multiplier, value);
    }

    /**
     * A string resource read inside its own replace group: the compiled form of a stringResource
     * call in one branch of a when. The second composer and the flag are the group's end call.
     */
    public static String groupedString(androidx.compose.runtime.Composer composer, int key, int id, androidx.compose.runtime.Composer endComposer, boolean endNode) {
        composer.startReplaceGroup(key);
        String text = androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer, 0);
        if (endNode) {
            endComposer.endNode();
        } else {
            endComposer.endReplaceGroup();
        }
        return text;
    }

    /** The parts joined as Java's string concatenation joins them (null as "null"). */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The two parts joined. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
