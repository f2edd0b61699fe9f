/*
 * Measures a piece of text with a paint and direction, computing each result once and caching it:
 * the boring-layout metrics, the text with non-metric spans removed, and the desired width.
 * getDesiredWidth uses the boring width when there is one. Otherwise it measures the stripped text
 * with Layout.getDesiredWidth, and it adds half a pixel when letter spacing is present.
 */
package unnamed;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import androidx.compose.ui.text.android.TextLayout_androidKt;
import androidx.compose.ui.text.android.style.LetterSpacingSpanEm;
import androidx.compose.ui.text.android.style.LetterSpacingSpanPx;

public final class TextMeasurement {
   public BoringLayout.Metrics metrics;
   /**
    * A separate flag is needed because null is a valid cached result, meaning the text is not
    * boring.
    */
   public boolean metricsComputed;
   public CharSequence strippedText;
   public final CharSequence text;
   public final TextPaint paint;
   public final int textDirection;
   public float cachedWidth;
   public float cachedAdjustedWidth;

   public TextMeasurement(CharSequence text, TextPaint paint, int textDirection) {
      this.text = text;
      this.paint = paint;
      this.textDirection = textDirection;
      // NaN marks a width that has not been computed yet.
      this.cachedWidth = Float.NaN;
      this.cachedAdjustedWidth = Float.NaN;
   }

   public final BoringLayout.Metrics getBoringMetrics() {
      if (!this.metricsComputed) {
         TextDirectionHeuristic heuristic = TextLayout_androidKt.getTextDirectionHeuristic(this.textDirection);
         BoringLayout.Metrics result;
         // From API 33 isBoring takes the direction heuristic. Earlier versions treat
         // right-to-left text as not boring and check only left-to-right text.
         if (Build.VERSION.SDK_INT >= 33) {
            result = BoringLayout.isBoring(this.text, this.paint, heuristic, true, null);
         } else {
            CharSequence text = this.text;
            boolean rtl = heuristic.isRtl(text, 0, text.length());
            result = null;
            if (!rtl) {
               result = BoringLayout.isBoring(this.text, this.paint, null);
            }
         }

         this.metrics = result;
         this.metricsComputed = true;
      }

      return this.metrics;
   }

   // Text without the spans that do not affect metrics, computed once.
   public final CharSequence getStrippedText() {
      CharSequence stripped = this.strippedText;
      if (stripped == null) {
         stripped = this.text;
         if (stripped instanceof Spanned) {
            Spanned spanned = (Spanned)stripped;
            // If the first CharacterStyle transition is at the end, the text has no such spans and
            // is kept as is.
            if (spanned.nextSpanTransition(-1, spanned.length(), CharacterStyle.class) != spanned.length()) {
               CharSequence text = this.text;
               CharacterStyle[] spans = spanned.getSpans(0, text.length(), CharacterStyle.class);
               if (spans != null && spans.length != 0) {
                  SpannableString copy = null;
                  int index = 0;

                  for(int count = spans.length; index < count; ++index) {
                     CharacterStyle style = spans[index];
                     if (!(style instanceof MetricAffectingSpan)) {
                        // The copy is made only once a removable span is found.
                        // MetricAffectingSpans stay because they change measured width.
                        if (copy == null) {
                           copy = new SpannableString(text);
                        }

                        copy.removeSpan(style);
                     }
                  }

                  if (copy != null) {
                     stripped = copy;
                  }
               }
            }
         }

         this.strippedText = stripped;
      }

      return stripped;
   }

   public final float getDesiredWidth() {
      if (!Float.isNaN(this.cachedWidth)) {
         return this.cachedWidth;
      }

      BoringLayout.Metrics metrics = this.getBoringMetrics();
      // A width of -1 stands for "not boring" and sends the measurement to the
      // Layout.getDesiredWidth fallback.
      float width = metrics != null ? metrics.width : -1;
      TextPaint paint = this.paint;
      if (width < 0.0F) {
         int length = this.getStrippedText().length();
         width = (float)Math.ceil(Layout.getDesiredWidth(this.getStrippedText(), 0, length, paint));
      }

      // A zero width stays zero and gets no padding.
      if (width != 0.0F) {
         CharSequence text = this.text;
         if (text instanceof Spanned) {
            Spanned spanned = (Spanned)text;
            if (spanned.nextSpanTransition(-1, spanned.length(), LetterSpacingSpanPx.class) != spanned.length() || spanned.nextSpanTransition(-1, spanned.length(), LetterSpacingSpanEm.class) != spanned.length()) {
               // Letter-spacing spans, or letter spacing on the paint, add 0.5: a width of 100
               // becomes 100.5.
               width += 0.5F;
               this.cachedWidth = width;
               return width;
            }
         }

         if (paint.getLetterSpacing() != 0.0F) {
            width += 0.5F;
         }
      }

      this.cachedWidth = width;
      return width;
   }
}
