// Kotlin's window check (kotlin.collections.SlidingWindowKt) under its shrunk name, for the call site that names it so.
package unnamed;

import kotlin.collections.SlidingWindowKt;

public final class fc0 {
    private fc0() {
    }

    /** checkWindowSizeStep(size, step): both must be positive. */
    public static void h(int size, int step) {
        SlidingWindowKt.checkWindowSizeStep(size, step);
    }
}
