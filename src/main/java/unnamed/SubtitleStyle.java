/*
 * An immutable value holding subtitle text styling: font, features, weight, outline, shadow,
 * alignment, line limit and four paddings. equals and hashCode both use all fourteen fields, so
 * two styles built from the same arguments compare equal.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SubtitleStyle extends m34 {
    public final String fontName;
    public final List features;
    public final int weight;
    public final ew outlineColor;
    public final float outlineWidth;
    public final ew shadowColor;
    public final float shadowRadius;
    public final float shadowOffsetX;
    public final int align;
    public final int maxLines;
    public final float paddingStart;
    public final float paddingTop;
    public final float paddingEnd;
    public final float paddingBottom;

    public SubtitleStyle(String fontName, List features, int weight, ew outlineColor, float outlineWidth, ew shadowColor, float shadowRadius, float shadowOffsetX, int align, int maxLines, float paddingStart, float paddingTop, float paddingEnd, float paddingBottom) {
        this.fontName = fontName;
        this.features = features;
        this.weight = weight;
        this.outlineColor = outlineColor;
        this.outlineWidth = outlineWidth;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.shadowOffsetX = shadowOffsetX;
        this.align = align;
        this.maxLines = maxLines;
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final boolean equals(Object otherValue) {
        if (this != otherValue) {
            // The exact class must match, so only another SubtitleStyle can be equal.
            if (otherValue != null && SubtitleStyle.class == otherValue.getClass()) {
                SubtitleStyle subtitlestyle = (SubtitleStyle) otherValue;
                // fontName is dereferenced directly, so a null fontName throws here. The two
                // colors and features go through the null-safe areEqual. Float fields are compared
                // with ==.
                return fontName.equals(subtitlestyle.fontName) && Intrinsics.areEqual(outlineColor, subtitlestyle.outlineColor) && outlineWidth == subtitlestyle.outlineWidth && Intrinsics.areEqual(shadowColor, subtitlestyle.shadowColor) && shadowRadius == subtitlestyle.shadowRadius && shadowOffsetX == subtitlestyle.shadowOffsetX && align == subtitlestyle.align && maxLines == subtitlestyle.maxLines && paddingStart == subtitlestyle.paddingStart && paddingTop == subtitlestyle.paddingTop && paddingEnd == subtitlestyle.paddingEnd && paddingBottom == subtitlestyle.paddingBottom && weight == subtitlestyle.weight && Intrinsics.areEqual(features, subtitlestyle.features);
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from fontName and features, and both are dereferenced, so hashCode
        // throws if either is null. Each later field is folded in with multiplier 31.
        int i = fontName.hashCode() * 31 + features.hashCode();
        int j = i * 31;
        ew color = outlineColor;
        // A null outline color or shadow color contributes 0.
        int k = j + (color != null ? color.hashCode() : 0);
        k = ComposerHelper.mixFloat(outlineWidth, k * 31, 31);
        color = shadowColor;

        i = ComposerHelper.mixFloat(shadowRadius, (k + (color != null ? color.hashCode() : 0)) * 31, 31);
        i = ComposerHelper.mixFloat(shadowOffsetX, i, 31);
        i = ComposerHelper.mixInt(align, i, 31);
        i = ComposerHelper.mixInt(maxLines, i, 31);
        i = ComposerHelper.mixFloat(paddingStart, i, 31);
        i = ComposerHelper.mixFloat(paddingTop, i, 31);
        i = ComposerHelper.mixFloat(paddingEnd, i, 31);

        // weight is added last, with no multiply after it. Its position therefore differs from its
        // place in equals, which does no harm because the hash only has to agree for equal
        // objects.
        return Integer.valueOf(weight).hashCode() + ComposerHelper.mixFloat(paddingBottom, i, 31);
    }
}
