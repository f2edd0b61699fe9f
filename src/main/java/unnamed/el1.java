// Kotlin's Closeable.closeFinally (kotlin.io.CloseableKt) under its shrunk name, for the call sites that name it so.
package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class el1 {
    private el1() {
    }

    /** Closeable.closeFinally(cause): closes; a close failure is added to cause as suppressed. */
    public static void P(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
