// kotlin.ranges helpers (until, coerceIn) under the name the code calls them by.
package unnamed;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class RangeUtils {
    private RangeUtils() {
    }

    /** The ints from start up to, not including, end. */
    public static IntRange range(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static double clamp(double value, double min, double max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
