/*
 * A single immutable value whose left, top, right and bottom outsets are all zero dp, published as
 * ZERO. Equality, hash and text are computed from constant zeros rather than from fields, so every
 * instance behaves identically.
 */
package unnamed;

import androidx.compose.ui.internal.InlineClassHelperKt;

// All four outsets of this class are zero.
public final class LayerOutsets {
    public static final LayerOutsets ZERO;

    static {
        LayerOutsets outsets = new LayerOutsets();
        // The non-negative check compares zero with zero four times; none of these comparisons is
        // below zero, so ZERO is assigned.
        if (DpUnits.compare(0.0F, 0.0F) < 0 || DpUnits.compare(0.0F, 0.0F) < 0 || DpUnits.compare(0.0F, 0.0F) < 0
                || DpUnits.compare(0.0F, 0.0F) < 0) {
            InlineClassHelperKt.throwIllegalArgumentException("Layer outsets must be non-negative");
        }
        ZERO = outsets;
    }

    @Override
    public final boolean equals(Object o) {
        // Any two LayerOutsets instances are equal, because each component comparison is between
        // constant zeros.
        return this == o
                || o instanceof LayerOutsets && DpUnits.areEqual(0.0F, 0.0F) && DpUnits.areEqual(0.0F, 0.0F)
                        && DpUnits.areEqual(0.0F, 0.0F) && DpUnits.areEqual(0.0F, 0.0F);
    }

    @Override
    public final int hashCode() {
        int result = ComposerHelper.mixFloat(0.0F, ComposerHelper.mixFloat(0.0F, Float.hashCode(0.0F) * 31, 31), 31);
        return Float.hashCode(0.0F) + result;
    }

    @Override
    public final String toString() {
        // Each side is rendered from 0 dp, so the text is the same for every instance.
        String left = DpUnits.toDisplayString(0.0F);
        String top = DpUnits.toDisplayString(0.0F);
        String right = DpUnits.toDisplayString(0.0F);
        String bottom = DpUnits.toDisplayString(0.0F);
        return HashMixer.appendAndBuild(ComposerHelper.builderOf("LayerOutsets(left=", left, ", top=", top, ", right="),
                right, ", bottom=", bottom, ")");
    }
}
