// kotlin.ranges' coerceIn for an int, under the name the update download calls it by.
package unnamed;

import kotlin.ranges.RangesKt;

public final class ResultKt {
    private ResultKt() {
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
