/*
 * A layout modifier that enforces minimum sizes: minWidth sets the minimum width and the field
 * maxWidth sets the minimum height, each in units converted by toPx. A NaN field means no minimum
 * on that axis. Intrinsic queries raise the child's value to that minimum. measure tightens only a
 * zero incoming minimum constraint, then sizes the layout to the measured child.
 */
package unnamed;

public final class SizeModifier
extends Slot
implements SizedNode {
    public float maxWidth;
    public float minWidth;

    @Override
    public final int maxIntrinsicHeight(LayoutState layoutState, MeasureTarget target, int n) {
        // Example: the child reports 30 and maxWidth converts to 48, so 48 is returned; with
        // maxWidth NaN the child's 30 is returned.
        int height = target.maxHeightFor(n);
        int minimum;
        if (!Float.isNaN(this.maxWidth)) {
            minimum = layoutState.toPx(this.maxWidth);
        } else {
            minimum = 0;
        }
        if (height < minimum) {
            return minimum;
        }
        return height;
    }

    @Override
    public final int maxIntrinsicWidth(LayoutState layoutState, MeasureTarget target, int n) {
        // The same floor as the height case, but on the width axis using minWidth.
        int width = target.maxWidthFor(n);
        int minimum;
        if (!Float.isNaN(this.minWidth)) {
            minimum = layoutState.toPx(this.minWidth);
        } else {
            minimum = 0;
        }
        if (width < minimum) {
            return minimum;
        }
        return width;
    }

    @Override
    public final int minIntrinsicHeight(LayoutState layoutState, MeasureTarget target, int n) {
        int height = target.minHeightFor(n);
        int minimum;
        if (!Float.isNaN(this.maxWidth)) {
            minimum = layoutState.toPx(this.maxWidth);
        } else {
            minimum = 0;
        }
        if (height < minimum) {
            return minimum;
        }
        return height;
    }

    @Override
    public final int minIntrinsicWidth(LayoutState layoutState, MeasureTarget target, int n) {
        int width = target.minWidthFor(n);
        int minimum;
        if (!Float.isNaN(this.minWidth)) {
            minimum = layoutState.toPx(this.minWidth);
        } else {
            minimum = 0;
        }
        if (width < minimum) {
            return minimum;
        }
        return width;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext context, MeasureTarget target, long l) {
        boolean noMinWidth = Float.isNaN(this.minWidth);
        int minHeight = 0;
        int minWidth;
        // Applies only when the parent allows zero width; a parent minimum that is already nonzero
        // is kept as is.
        if (!noMinWidth && ConstraintValues.minWidth(l) == 0) {
            int px = context.toPx(this.minWidth);
            minWidth = ConstraintValues.maxWidth(l);
            // The pixel value is clamped to the range from 0 to the maximum width, e.g. 120 with a
            // maximum of 100 gives 100 and -5 gives 0.
            if (px < 0) {
                px = 0;
            }
            if (px <= minWidth) {
                minWidth = px;
            }
        } else {
            minWidth = ConstraintValues.minWidth(l);
        }
        int maxWidth = ConstraintValues.maxWidth(l);
        int resolvedMinHeight;
        if (!Float.isNaN(this.maxWidth) && ConstraintValues.minHeight(l) == 0) {
            int px = context.toPx(this.maxWidth);
            resolvedMinHeight = ConstraintValues.maxHeight(l);
            if (px >= 0) {
                // minHeight starts at 0, so a negative pixel value leaves it at 0; the next step
                // caps it at the maximum height.
                minHeight = px;
            }
            if (minHeight <= resolvedMinHeight) {
                resolvedMinHeight = minHeight;
            }
        } else {
            resolvedMinHeight = ConstraintValues.minHeight(l);
        }
        // Only the minimums change; both maximums come from the incoming constraints.
        LayoutBox layoutBox = target.measure(ConstraintFactory.of(minWidth, maxWidth, resolvedMinHeight, ConstraintValues.maxHeight(l)));
        int width = layoutBox.offsetX;
        int height = layoutBox.offsetY;
        PlaceAction placeAction = new PlaceAction(layoutBox, (byte) 17);
        // The layout takes the child's offsetX and offsetY as its own width and height and places
        // the child through PlaceAction.
        return context.layout(width, height, EmptyAttributes.INSTANCE, placeAction);
    }
}
