/*
 * Holds two Layout.Alignment values, resolved once at class load, that serve as the start and end
 * alignments.
 */
package unnamed;

import android.text.Layout;

public abstract class TextAlignmentHolder {
    public static final Layout.Alignment startAlignment;
    public static final Layout.Alignment endAlignment;

    static {
        // ALIGN_LEFT and ALIGN_RIGHT are looked up by name; ALIGN_NORMAL is the fallback.
        Layout.Alignment[] alignments = Layout.Alignment.values();
        Layout.Alignment left = Layout.Alignment.ALIGN_NORMAL;
        Layout.Alignment right = left;
        // Matching on name() means the code holds no direct reference to those constants, so a
        // missing one just leaves the fallback.
        for (Layout.Alignment alignment : alignments) {
            if (FlowUtils.equalsNullable(alignment.name(), "ALIGN_LEFT")) {
                left = alignment;
            } else if (FlowUtils.equalsNullable(alignment.name(), "ALIGN_RIGHT")) {
                right = alignment;
            }
        }
        startAlignment = left;
        endAlignment = right;
    }
}
