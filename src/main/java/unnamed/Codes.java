// Kotlin's String trim and removeSuffix under the names the TV sign-in calls them by.
package unnamed;

import kotlin.text.StringsKt;

public final class Codes {
    private Codes() {
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    public static String removeSuffix(String text, char suffix) {
        return StringsKt.removeSuffix(text, String.valueOf(suffix));
    }
}
