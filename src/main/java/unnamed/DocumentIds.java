// kotlin's exception helpers (ExceptionsKt) under the name MultiAdapter calls them by.
package unnamed;

import kotlin.ExceptionsKt;

public final class DocumentIds {
    private DocumentIds() {
    }

    public static String stackTraceOf(Throwable error) {
        return ExceptionsKt.stackTraceToString(error);
    }

    public static void addSuppressed(Throwable error, Throwable suppressed) {
        ExceptionsKt.addSuppressed(error, suppressed);
    }
}
