/*
 * Immutable value of a progress indicator: a current value, the range it lies in and a step count,
 * with value equality and a toString that prints the ProgressBarRangeInfo label. ZERO is 0 within
 * 0..0 with no steps.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class ProgressRange {
    public static final ProgressRange ZERO = new ProgressRange(0.0f, 0, RangesKt.rangeTo(0.0f, 0.0f));
    public final float current;
    public final ClosedFloatingPointRange<Float> range;
    public final int steps;

    public ProgressRange(float current, int steps, ClosedFloatingPointRange<Float> range) {
        this.current = current;
        this.range = range;
        this.steps = steps;
        // NaN is rejected because NaN never equals itself, which would make equals false for two
        // otherwise equal values.
        if (Float.isNaN(current)) {
            Errors.illegalArgument("current must not be NaN");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressRange)) {
            return false;
        }
        ProgressRange that = (ProgressRange) obj;
        return this.current == that.current && Intrinsics.areEqual(this.range, that.range) && this.steps == that.steps;
    }

    @Override
    public final int hashCode() {
        // Combines as (range + current * 31) * 31 + steps.
        return ((this.range.hashCode() + (Float.hashCode(this.current) * 31)) * 31) + this.steps;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProgressBarRangeInfo(current=");
        sb.append(this.current);
        sb.append(", range=");
        sb.append(this.range);
        sb.append(", steps=");
        return sb.append(this.steps).append(")").toString();
    }
}
