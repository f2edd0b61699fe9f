// The string helpers the code calls, each handing on to kotlin.text.StringsKt (the $default masks filled in).
package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    // indexOf$default: mask bit 1 leaves startIndex at 0; ignoreCase stays false.
    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        // Searches from startIndex onward and gives -1 when the character is absent;
        // indexOf("a/b", '/', 5, 2) searches from 0 and gives 1.
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static boolean isBlank(CharSequence text) {
        // True for an empty sequence or one holding only whitespace.
        return StringsKt.isBlank(text);
    }

    public static List<String> lines(CharSequence text) {
        // Breaks at \r\n, \n or \r, so "a\n" gives ["a", ""].
        return StringsKt.lines(text);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        // Case-sensitive and unlimited (limit 0); empty pieces stay, so "a,,b" split on ',' gives
        // ["a", "", "b"].
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String substringAfter(String text, String delimiter) {
        // Takes what follows the first delimiter, or the whole text when there is none: "k=v=w"
        // after "=" gives "v=w".
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static String substringAfter(String text, char delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    public static String substringAfterLast(String text, char delimiter, String missingDelimiterValue) {
        // Uses the last occurrence: "a/b/c" after '/' gives "c".
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    public static String substringBefore(String text, char delimiter) {
        // Takes the part before the first delimiter, or the whole text when it is absent.
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String trimEnd(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    // The first n characters of text (String.take).
    public static String truncate(int n, String text) {
        // A count above the length gives the whole text; a negative count makes take throw
        // IllegalArgumentException.
        return StringsKt.take(text, n);
    }
}
