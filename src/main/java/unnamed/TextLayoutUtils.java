/*
 * Lays out the requested number of generated lines, joined by newlines, as one paragraph with
 * unbounded constraints. The measured size is then packed into a single long.
 */
package unnamed;

public abstract class TextLayoutUtils {
   public static final String lineBreaks = StringMatcher.fill(10, "");

   public static long measureToLong(TextStyle style, DensityInfo density, FontLoader fontLoader) {
      MultiLineLayout layout = buildLayout(style, density, fontLoader, 1, false);
      // Width is rounded up into the high 32 bits and height into the low 32. For example, width
      // 120 and height 20 give (120 << 32) | 20.
      return (long)RoundingUtils.ceilToInt(layout.intrinsics.maxWidth()) << 32 | RoundingUtils.ceilToInt(layout.height) & 4294967295L;
   }

   public static final MultiLineLayout buildLayout(TextStyle style, DensityInfo density, FontLoader fontLoader, int lines, boolean flag) {
      String text = ListUtils.joinToString(ResultKt.until(0, lines), "\n", null, null, new LineLabel((byte)23), 30);
      EmptyResult spans = EmptyResult.INSTANCE;
      EmptyResult placeholders = EmptyResult.INSTANCE;
      long constraints = ConstraintsFactory.make(0, 0, 0, 0, 15);
      return new MultiLineLayout(new ParagraphInput(text, style, spans, placeholders, fontLoader, density, flag), lines, 1, constraints);
   }
}
