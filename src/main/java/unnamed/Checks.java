// The checks TvPlayerActivity calls: media3's Assertions.checkState and Kotlin's coerceIn.
package unnamed;

import androidx.media3.common.util.Assertions;
import kotlin.ranges.RangesKt;

public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
