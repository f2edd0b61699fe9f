/*
 * Forces each line it covers to a fixed height by rewriting the font metrics in chooseHeight.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;

    public FixedLineHeightSpan(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanStartV, int currentLineHeight, Paint.FontMetricsInt fontMetricsInt) {
        int fontHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
        // A zero or negative font height leaves the metrics unchanged and avoids dividing by zero.
        if (fontHeight <= 0) {
            return;
        }
        int targetHeight = (int) ((float) Math.ceil(this.lineHeight));
        // Scale the descent proportionally, then put the rest of the target height above the baseline
        fontMetricsInt.descent = (int) Math.ceil((double) fontMetricsInt.descent * (targetHeight * 1.0f / fontHeight));
        // With ascent -16, descent 4 and lineHeight 30, descent becomes ceil(4 * 1.5) = 6 and
        // ascent 6 - 30 = -24.
        fontMetricsInt.ascent = fontMetricsInt.descent - targetHeight;
    }
}
