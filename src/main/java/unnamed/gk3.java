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

    /** CharSequence.isBlank() */
    public static boolean H(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** CharSequence.trim() */
    public static CharSequence X(CharSequence text) {
        return StringsKt.trim(text);
    }
}
