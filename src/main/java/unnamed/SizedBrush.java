/*
 * Pairs a nullable-typed scale with an Easing, and two instances are equal when both parts match.
 * equals and hashCode call scale methods directly, so scale must be non-null. brush is mutable and
 * feeds the hash, so reassigning it changes the hash.
 */
package unnamed;

import androidx.compose.animation.core.Easing;

public final class SizedBrush {
    public Easing brush;
    public final Float scale;

    public SizedBrush(Float scale, Easing brush) {
        this.scale = scale;
        this.brush = brush;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof SizedBrush) {
            SizedBrush sizedBrush = (SizedBrush) other;
            if (sizedBrush.scale.equals(this.scale) && FlowUtils.equalsNullable(sizedBrush.brush, this.brush)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int scaleHash = ComposerHelper.combine(0, this.scale.hashCode() * 31, 31);
        return this.brush.hashCode() + scaleHash;
    }
}
