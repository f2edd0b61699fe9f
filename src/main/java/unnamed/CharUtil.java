// Kotlin's Char.isWhitespace (kotlin.text.CharsKt) under the name the URL redactor and the HLS parser call it by.
package unnamed;

import kotlin.text.CharsKt;

public final class CharUtil {
    private CharUtil() {
    }

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}
