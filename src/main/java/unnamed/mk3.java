// Kotlin's String.toDoubleOrNull (kotlin.text.StringsKt) under its shrunk name, for the call sites that name it so.
package unnamed;

import kotlin.text.StringsKt;

public final class mk3 {
    private mk3() {
    }

    /** String.toDoubleOrNull() */
    public static Double m(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
