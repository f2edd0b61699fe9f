/*
 * Replaces a text span with a single glyph taken from a FontRasterizer's typeface. getSize reads
 * two fields from the rasterizer's table and scales the glyph so its height matches the paint's
 * ascent-to-descent span. It stores the scaled width, which draw then uses for any background
 * rectangle. draw relies on an earlier getSize call, because glyphWidth stays -1 until then.
 * During drawing, other character styles on the same range are merged into a reusable paint; those
 * that change metrics are left out.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class TypefaceGlyphSpan extends ReplacementSpan {
    public final Paint.FontMetricsInt fontMetrics;
    /**
     * Scaled advance set by the last getSize; -1 before the first call.
     */
    public short glyphWidth;
    /**
     * Ratio of the paint's line height to the table's field 14, set in getSize.
     */
    public float scaleFactor;
    /**
     * Reused paint for merging other spans, created the first time it is needed.
     */
    public TextPaint cachedPaint;
    public final FontRasterizer rasterizer;

    public TypefaceGlyphSpan(FontRasterizer rasterizer) {
        Checks.notNull(rasterizer, "rasterizer cannot be null");
        this.fontMetrics = new Paint.FontMetricsInt();
        this.glyphWidth = -1;
        this.scaleFactor = 1.0F;
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint currentPaint = null;
        if (text instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // Other styles overlap this range, so a merged copy is needed; when only this span
            // covers it, the incoming paint is used as is.
            if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                currentPaint = this.cachedPaint;
                if (currentPaint == null) {
                    currentPaint = new TextPaint();
                    this.cachedPaint = currentPaint;
                }

                // Copying the caller's paint means the styles applied below never change it.
                currentPaint.set(paint);

                // Only styles that leave the metrics alone are applied here
                for (int spanIndex = 0; spanIndex < spans.length; ++spanIndex) {
                    CharacterStyle span = spans[spanIndex];
                    if (!(span instanceof MetricAffectingSpan)) {
                        span.updateDrawState(currentPaint);
                    }
                }
            } else if (paint instanceof TextPaint) {
                currentPaint = (TextPaint) paint;
            }
        } else if (paint instanceof TextPaint) {
            currentPaint = (TextPaint) paint;
        }

        // A nonzero bgColor, such as one set by a background color span, is filled as a rectangle
        // the glyph's width from top to bottom; color and style are restored afterwards because
        // the paint may be the caller's.
        if (currentPaint != null && currentPaint.bgColor != 0) {
            float right = x + this.glyphWidth;
            int color = currentPaint.getColor();
            Paint.Style style = currentPaint.getStyle();
            currentPaint.setColor(currentPaint.bgColor);
            currentPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, right, (float) bottom, currentPaint);
            currentPaint.setStyle(style);
            currentPaint.setColor(color);
        }

        TraceProvider.getInstance();
        Paint textPaint = currentPaint != null ? currentPaint : paint;
        FontRasterizer rasterizer = this.rasterizer;
        FontTableHolder tables = rasterizer.tables;
        Typeface typeface = (Typeface) tables.typeface;
        // The typeface is swapped only around drawText and then restored, since textPaint can be
        // the caller's paint.
        Typeface originalTypeface = textPaint.getTypeface();
        textPaint.setTypeface(typeface);

        // Each rasterizer index owns two chars in the shared table; index 3 draws chars 6 and 7.
        canvas.drawText((char[]) tables.chars, rasterizer.index * 2, 2, x, (float) y, textPaint);
        textPaint.setTypeface(originalTypeface);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Paint.FontMetricsInt fm = this.fontMetrics;
        paint.getFontMetricsInt(fm);
        // Line height in pixels; for example, ascent -40 and descent 10 give 50.
        float h = Math.abs(fm.descent - fm.ascent) * 1.0F;
        FontRasterizer rasterizer = this.rasterizer;
        TableReader table = rasterizer.readTable();
        int heightOffset = table.fieldOffset(14);
        short none = 0;
        // Divides the line height by field 14 of the table, read as a short; 50 over a stored 100
        // gives a scale of 0.5.
        this.scaleFactor = h / (heightOffset != 0 ? ((ByteBuffer) table.buffer).getShort(heightOffset + table.position) : (short) 0);
        // The height field is read a second time; the value is not used
        TableReader heightTable = rasterizer.readTable();
        int repeatedHeightOffset = heightTable.fieldOffset(14);
        if (repeatedHeightOffset != 0) {
            ((ByteBuffer) heightTable.buffer).getShort(repeatedHeightOffset + heightTable.position);
        }
        TableReader widthTable = rasterizer.readTable();
        int widthOffset = widthTable.fieldOffset(12);
        // Field 12 times the scale, truncated to a short; with a scale of 0.5, a stored 120 gives
        // 60.
        short width = this.glyphWidth = (short) (int) ((widthOffset != 0 ? ((ByteBuffer) widthTable.buffer).getShort(widthOffset + widthTable.position) : none) * this.scaleFactor);
        // Reports the paint's own metrics, since the glyph was scaled to fit them, so the line
        // keeps its normal height.
        if (fmi != null) {
            fmi.ascent = fm.ascent;
            fmi.descent = fm.descent;
            fmi.top = fm.top;
            fmi.bottom = fm.bottom;
        }

        return width;
    }
}
