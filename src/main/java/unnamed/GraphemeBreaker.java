package unnamed;

import java.nio.ByteBuffer;

/**
 * Matching state over a tree of m52 nodes.
 */
public final class GraphemeBreaker {
    public final m52 start;
    public int lastCodePoint;
    public int offset;
    public m52 current;
    public m52 previous;
    /**
     * State starts at 1, and reset restores it to 1.
     */
    public byte state = 1;

    public GraphemeBreaker(m52 root) {
        start = root;
        previous = root;
    }

    /**
     * Resets the state back to its initial values.
     */
    public final void reset() {
        this.state = 1;
        this.previous = start;
        // Reset leaves current and lastCodePoint unchanged.
        this.offset = 0;
    }

    /**
     * Returns true if the flag at field 6 of the current node's metadata is set, or the last code
     * point is U+FE0F.
     */
    public final boolean isEmojiCluster() {
        m02 metadata = previous.b.b();
        int fieldOffset = metadata.a(6);
        // A field offset of 0 means field 6 is absent, which reads as an unset flag.
        if ((fieldOffset != 0 ? ((ByteBuffer) metadata.l).get(fieldOffset + metadata.f) : (byte) 0) != 0) {
            return true;
        }
        // U+FE0F is the emoji presentation variation selector.
        return lastCodePoint == '\ufe0f';
    }
}
