// The media playlist under the name HlsParser and SegmentDownloader2 give it (VideoSourceLoader names it MediaPlaylist).
package unnamed;

import java.util.List;

public final class Playlist extends MediaPlaylist {
    public Playlist(double targetDuration, long mediaSequence, boolean ended, List<PlaylistEntry> segments) {
        super(targetDuration, mediaSequence, ended, segments);
    }
}
