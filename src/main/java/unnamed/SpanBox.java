/*
 * A LayoutBox whose fixed size is packed from width and height into one long at construction; its
 * type byte leaves the size the same for every value. Alignment-line queries always return
 * Integer.MIN_VALUE.
 */
package unnamed;

import androidx.compose.ui.layout.AlignmentLine;

public final class SpanBox
extends LayoutBox {
    public final byte type;

    public SpanBox(int width, byte type, int height) {
        super();
        this.type = type;
        // Width in the high 32 bits, height in the low 32 bits.
        switch (type) {
            case 1: {
                // Masking with 0xffffffffL keeps a negative height from sign-extending over the
                // width bits; e.g. width 10 and height 20 pack to 0x0000000A00000014.
                this.setSize((long) width << 32 | height & 0xffffffffL);
                return;
            }
            case 2: {
                this.setSize((long) width << 32 | height & 0xffffffffL);
                return;
            }
            default: {
                this.setSize((long) width << 32 | height & 0xffffffffL);
                return;
            }
        }
    }

    private final void drawCenterSpan(long l, float f, BoxWriter boxWriter) {
    }

    private final void drawEndSpan(long l, float f, BoxWriter boxWriter) {
    }

    private final void drawStartSpan(long l, float f, BoxWriter boxWriter) {
    }

    @Override
    public final int measure(AlignmentLine key) {
        // Integer.MIN_VALUE is the value Compose uses for an unspecified alignment line, so no
        // alignment line is reported for any type.
        switch (this.type) {
            case 0: {
                return Integer.MIN_VALUE;
            }
            case 1: {
                return Integer.MIN_VALUE;
            }
            default: {
                return Integer.MIN_VALUE;
            }
        }
    }

    @Override
    public final void draw(long l, float f, BoxWriter boxWriter) {
        byte type = this.type;
    }
}
