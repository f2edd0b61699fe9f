// Kotlin's Closeable.use ending (CloseableKt.closeFinally), under the name the Java code calls it by.
package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class CloseableUtils {
    private CloseableUtils() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
