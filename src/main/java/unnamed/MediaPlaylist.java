// An HLS media playlist: target duration, first media sequence number, whether it ended (EXT-X-ENDLIST) and its segments.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MediaPlaylist {
    public final double targetDuration;
    public final long mediaSequence;
    public final boolean ended;
    public final ArrayList<PlaylistEntry> segments;

    public MediaPlaylist(double targetDuration, long mediaSequence, boolean ended, List<PlaylistEntry> segments) {
        this.targetDuration = targetDuration;
        this.mediaSequence = mediaSequence;
        this.ended = ended;
        this.segments = new ArrayList<>(segments);
    }

    /** The total duration in seconds: the sum of the segment durations. */
    public double getDuration() {
        double total = 0.0;
        for (PlaylistEntry segment : segments) {
            total += segment.duration;
        }
        return total;
    }

    /** True when a segment's key is one the app cannot decrypt (see EncryptionKey.isDrm); plain AES-128 is downloaded. */
    public boolean isEncrypted() {
        for (PlaylistEntry segment : segments) {
            if (segment.key != null && segment.key.isDrm()) {
                return true;
            }
        }
        return false;
    }
}
