package unnamed;

import java.util.Arrays;

public final class ChapterTocFrame extends Frame {
    public final String elementId;
    public final boolean isOrdered;
    public final boolean isTopLevel;
    public final String[] childIds;
    public final Frame[] subFrames;

    public ChapterTocFrame(final String elementId, boolean isOrdered, boolean isTopLevel, String[] childIds, Frame[] subFrames) {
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
            return this.isOrdered == that.isOrdered && this.isTopLevel == that.isTopLevel && this.elementId.equals(that.elementId) && Arrays.equals(this.childIds, that.childIds) && Arrays.equals(this.subFrames, that.subFrames);
        } else return false;
    }

    @Override
    public final int hashCode() {
        return ((527 + (this.isOrdered ? 1 : 0)) * 31 + (this.isTopLevel ? 1 : 0)) * 31 + this.elementId.hashCode();
    }

}
