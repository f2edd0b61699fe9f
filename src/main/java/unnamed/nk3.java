// Kotlin's String.startsWith (kotlin.text.StringsKt) under its shrunk name, for the call sites that name it so.
package unnamed;

import kotlin.text.StringsKt;

public final class nk3 {
    private nk3() {
    }

    /** String.startsWith(prefix, ignoreCase) */
    public static boolean u(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
