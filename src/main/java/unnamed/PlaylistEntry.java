// One media segment of an HLS media playlist: its position, URL, duration, byte range, key, init section and media sequence number.
package unnamed;

public final class PlaylistEntry {
    public final int index;
    public final String uri;
    public final double duration;
    public final ByteRange range;
    public final EncryptionKey key;
    public final InitSegment init;
    public final long sequence;

    public PlaylistEntry(int index, String uri, double duration, ByteRange range, EncryptionKey key, InitSegment init, long sequence) {
        this.index = index;
        this.uri = uri;
        this.duration = duration;
        this.range = range;
        this.key = key;
        this.init = init;
        this.sequence = sequence;
    }
}
