/*
 * Base for a measured box whose size packs width into the high 32 bits and height into the low 32
 * bits. Subclasses supply measure and draw. setSize and setConstraints recompute the clamped
 * offsets and the center whenever the stored value actually changes.
 */
package unnamed;

import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.ConstraintsKt;
import kotlin.ranges.RangesKt;

public abstract class LayoutBox {
   public long size;
   public long constraints;
   public int offsetX;
   public int offsetY;
   public long center;

   public LayoutBox() {
      this.size = 0L;
      // Starts unconstrained, with width and height each allowed from 0 to Infinity.
      this.constraints = ConstraintsKt.Constraints(0, Constraints.Infinity, 0, Constraints.Infinity);
      this.center = 0L;
   }

   public abstract int measure(AlignmentLine key);

   public int getMeasuredWidth() {
      long packedSize = this.size;
      return (int)(packedSize >> 32);
   }

   public int getMeasuredHeight() {
      long packedSize = this.size;
      return (int)(packedSize & 4294967295L);
   }

   public Object getTag() {
      return null;
   }

   public abstract void draw(long position, float zIndex, BoxWriter wrapper);

   public final void updateOffsets() {
      long packedSize = this.size;
      // offsetX and offsetY are the measured width and height clamped into the constraint range;
      // for example, width 120 with maxWidth 100 gives 100.
      this.offsetX = RangesKt.coerceIn((int)(packedSize >> 32), ConstraintsUtil.minWidth(this.constraints), ConstraintsUtil.maxWidth(this.constraints));
      packedSize = this.size;
      this.offsetY = RangesKt.coerceIn((int)(packedSize & 4294967295L), ConstraintsUtil.minHeight(this.constraints), ConstraintsUtil.maxHeight(this.constraints));
      int width = this.offsetX;
      long currentSize = this.size;
      // Half the gap between the clamped and the measured size: width 120 clamped to 100 gives
      // (100 - 120) / 2 = -10, and integer division truncates toward zero.
      int centerX = (width - (int)(currentSize >> 32)) / 2;
      int height = this.offsetY;
      currentSize = this.size;
      int centerY = (height - (int)(currentSize & 4294967295L)) / 2;
      // pack both halves into one long: x in the high 32 bits, y in the low 32 bits
      this.center = (long)centerX << 32 | (long)centerY & 4294967295L;
   }

   public final void setSize(long value) {
      // Skipping an equal value avoids recomputing offsets and center when nothing changed.
      if (this.size != value) {
         this.size = value;
         this.updateOffsets();
      }

   }

   public final void setConstraints(long newConstraints) {
      if (this.constraints != newConstraints) {
         this.constraints = newConstraints;
         this.updateOffsets();
      }

   }
}
