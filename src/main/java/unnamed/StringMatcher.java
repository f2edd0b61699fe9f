// String tests and conversions the code calls under this name, each handing on to kotlin.text.StringsKt.
package unnamed;

import kotlin.text.StringsKt;

public final class StringMatcher {
    private StringMatcher() {
    }

    /**
     * Compares only the start of text; with ignoreCase true, "Video.mp4" starts with "video".
     */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean equalsIgnoreCase(String text, String other) {
        // Case is always ignored here, so "MP4" equals "mp4".
        return StringsKt.equals(text, other, true);
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Replaces every occurrence of oldValue, matching case exactly.
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String fill(int count, CharSequence text) {
        // The count comes first here, unlike repeat; a negative count makes repeat throw
        // IllegalArgumentException.
        return StringsKt.repeat(text, count);
    }

    public static Integer parseIntOrNull(String text) {
        // Gives null instead of throwing for text that is not a whole decimal int, such as
        // "2147483648", which overflows.
        return StringsKt.toIntOrNull(text);
    }

    public static Long parseLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
