// kotlin.text's toDoubleOrNull under the name HlsParser calls it by.
package unnamed;

import kotlin.text.StringsKt;

public final class DoubleParser {
    private DoubleParser() {
    }

    public static Double parseOrNull(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
