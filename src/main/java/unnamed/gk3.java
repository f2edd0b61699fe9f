// Kotlin's string functions (kotlin.text.StringsKt) under their shrunk name, for the call sites that name them so.
package unnamed;

import kotlin.text.StringsKt;

public final class gk3 {
    private gk3() {
    }

    /** CharSequence.contains(other, ignoreCase) */
    public static boolean x(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** CharSequence.indexOf(char, startIndex) in its $default shape: mask bit 2 leaves startIndex at 0; ignoreCase stays false. */
    public static int E(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    /** String.removePrefix(prefix) */
    public static String N(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** CharSequence.split(delimiters) in its $default shape: ignoreCase false, no limit. */
    public static java.util.List<String> P(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** CharSequence.isBlank() */
    public static boolean H(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** String.substringAfterLast(delimiter, missingDelimiterValue) */
    public static String S(String text, char delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    /** String.take(n): the first n characters. */
    public static String W(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** CharSequence.trim() */
    public static CharSequence X(CharSequence text) {
        return StringsKt.trim(text);
    }
}
