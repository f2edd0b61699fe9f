// One input track of a remux: its extractor (selected on the track), the muxer track it goes to, and its duration.
package unnamed;

import android.media.MediaExtractor;

public final class TrackSource {
    public final MediaExtractor extractor;
    public final int trackIndex;
    public final long durationUs;

    public TrackSource(MediaExtractor extractor, int trackIndex, long durationUs) {
        this.extractor = extractor;
        this.trackIndex = trackIndex;
        this.durationUs = durationUs;
    }
}
