/*
 * Models an ID3 table-of-contents frame with the frame id CTOC. It holds an element id, ordered
 * and top-level flags, child element ids and nested sub-frames. equals compares every field, and
 * compares the arrays by content. hashCode mixes only the two flags and the element id, so equal
 * frames still hash equal. writeToParcel flattens the same fields into an Android Parcel.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.Arrays;

public final class ChapterTocFrame extends Id3Frame {
    public final String elementId;
    public final boolean isOrdered;
    public final boolean isTopLevel;
    public final String[] childIds;
    public final Id3Frame[] subFrames;

    public ChapterTocFrame(final String elementId, boolean isOrdered, boolean isTopLevel, String[] childIds, Id3Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isOrdered = isOrdered;
        this.isTopLevel = isTopLevel;
        this.childIds = childIds;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ChapterTocFrame.class == other.getClass()) {
            final ChapterTocFrame that = (ChapterTocFrame) other;
            // getClass equality, not instanceof, decides the type match; the flags are compared
            // first, then the id, then both arrays element by element.
            return this.isOrdered == that.isOrdered && this.isTopLevel == that.isTopLevel && this.elementId.equals(that.elementId) && Arrays.equals(this.childIds, that.childIds) && Arrays.equals(this.subFrames, that.subFrames);
        } else return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 17 * 31 = 527 and folds in each value with multiplier 31; the two arrays are
        // left out, which still agrees with equals because equal frames share these three values.
        return ((527 + (this.isOrdered ? 1 : 0)) * 31 + (this.isTopLevel ? 1 : 0)) * 31 + this.elementId.hashCode();
    }

    // Id3Frame is Parcelable: the fields in declaration order, as media3's own CTOC frame writes them.
    @Override
    public final void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.elementId);
        dest.writeByte((byte) (this.isTopLevel ? 1 : 0));
        dest.writeByte((byte) (this.isOrdered ? 1 : 0));
        dest.writeStringArray(this.childIds);
        // The sub-frame count is written before the entries, so whoever reads the parcel knows how
        // many parcelables follow.
        dest.writeInt(this.subFrames.length);
        for (Id3Frame subFrame : this.subFrames) {
            dest.writeParcelable(subFrame, 0);
        }
    }

}
