/*
 * Computes a popup's position relative to an anchor Bounds, packed into one long. The placement
 * byte chosen at construction selects the strategy, and each helper tries one side and falls back
 * to the opposite side when the first choice does not fit.
 */
package unnamed;

public final class PopupPlacer implements PositionCalculator {
    public final byte placement;
    public final int offset;

    public PopupPlacer(int placement, int offset) {
        this.placement = (byte) placement;
        this.offset = offset;
    }

    // Positions are packed as x in the high 32 bits and y in the low 32 bits
    @Override
    public final long a(Bounds bounds, long windowSize, sp1 layoutDirection, long popupSize) {
        // 3 uses placeStart, 4 placeEnd, 1 placeAbove, 2 the inline centered branch, 5 placeStart
        // for Ltr and placeEnd otherwise, 6 the reverse of 5, and any other value placeAbove.
        byte b = this.placement;
        if (b == 3) {
            return placeStart(bounds, popupSize);
        }
        if (b == 4) {
            return placeEnd(bounds, popupSize, windowSize);
        }
        if (b == 1) {
            return placeAbove(bounds, popupSize, windowSize);
        }
        if (b == 2) {
            int left = bounds.a;
            int popupWidth = (int) (popupSize >> 32);
            // Centers on the bounds; bounds.a 100, bounds.c() 200 and width 80 give x 160.
            int x = (bounds.c() - popupWidth) / 2 + left;
            if (x < 0) {
                x = bounds.a;
            } else if (x + popupWidth > (int) (windowSize >> 32)) {
                x = bounds.c - popupWidth;
            }
            int offset = this.offset;
            int y = bounds.d + offset;
            int popupHeight = (int) (popupSize & 0xffffffffL);
            if (y + popupHeight > (int) (windowSize & 0xffffffffL)) {
                // If the popup would run past the window height, it flips to bounds.b minus its
                // height and the same offset.
                y = bounds.b - popupHeight - offset;
            }
            // Masking y keeps a negative y from setting the high bits that hold x.
            return (long) x << 32 | y & 0xffffffffL;
        }
        if (b != 5) {
            return b == 6 ? layoutDirection == sp1.Ltr ? placeEnd(bounds, popupSize, windowSize) : placeStart(bounds, popupSize) : placeAbove(bounds, popupSize, windowSize);
        }
        return layoutDirection == sp1.Ltr ? placeStart(bounds, popupSize) : placeEnd(bounds, popupSize, windowSize);
    }

    public final long placeAbove(Bounds bounds, long popupSize, long windowSize) {
        int left = bounds.a;
        int popupWidth = (int) (popupSize >> 32);
        int x = (bounds.c() - popupWidth) / 2 + left;
        if (x < 0) {
            x = bounds.a;
        } else if (x + popupWidth > (int) (windowSize >> 32)) {
            x = bounds.c - popupWidth;
        }
        int offset = this.offset;
        int y = bounds.b - (int) (popupSize & 0xffffffffL) - offset;
        // With bounds.b 50, height 80 and offset 8, y is -38, so the popup moves to bounds.d + 8
        // instead.
        if (y < 0) {
            y = bounds.d + offset;
        }
        return (long) x << 32 | y & 0xffffffffL;
    }

    public final long placeStart(Bounds bounds, long popupSize) {
        int left = bounds.a;
        int offset = this.offset;
        int x = left - ((int) (popupSize >> 32) + offset);
        // No window size is taken, so only a negative x triggers the fallback; y centers the popup
        // between bounds.b and bounds.d.
        return (long) (x < 0 ? bounds.c + offset : x) << 32
                | (bounds.b + bounds.d - (int) (popupSize & 0xffffffffL)) / 2 & 0xffffffffL;
    }

    public final long placeEnd(Bounds bounds, long popupSize, long windowSize) {
        int right = bounds.c;
        int offset = this.offset;
        int x = right + offset;
        int popupWidth = (int) (popupSize >> 32);
        // Only overflow past the window width triggers the fallback to the bounds.a side.
        return (long) (x + popupWidth > (int) (windowSize >> 32) ? bounds.a - (popupWidth + offset) : x) << 32
                | (bounds.b + bounds.d - (int) (popupSize & 0xffffffffL)) / 2 & 0xffffffffL;
    }
}
