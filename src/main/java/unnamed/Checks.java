// The checks the code calls: media3's Assertions.checkState, Kotlin's Intrinsics.areEqual and RangesKt.coerceIn, under the names the code calls them by.
package unnamed;

import androidx.media3.common.util.Assertions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
