// An HLS master playlist: its variant streams (EXT-X-STREAM-INF), renditions (EXT-X-MEDIA) and session keys.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Built from parsed playlist parts; the two getters filter the renditions by their TYPE value.
 */
public final class MasterPlaylist {
    public final ArrayList variants;
    public final ArrayList renditions;
    public final ArrayList sessionKeys;

    public MasterPlaylist(List<StreamInfo> variants, List<RenditionInfo> renditions, List<EncryptionKey> sessionKeys) {
        // Each list is copied into a new ArrayList, so later changes to the caller's lists do not
        // show here. The elements themselves are shared, not copied.
        this.variants = new ArrayList(variants);
        this.renditions = new ArrayList(renditions);
        this.sessionKeys = new ArrayList(sessionKeys);
    }

    /** The audio renditions (TYPE=AUDIO). */
    public ArrayList getMediaTags() {
        return renditionsOfType("AUDIO");
    }

    /** The subtitle renditions (TYPE=SUBTITLES). */
    public ArrayList getSubtitleTags() {
        return renditionsOfType("SUBTITLES");
    }

    /**
     * Returns a fresh list each call, in playlist order. The match is exact and case-sensitive,
     * and a rendition with a null type never matches.
     */
    private ArrayList renditionsOfType(String type) {
        ArrayList result = new ArrayList();
        for (Object rendition : renditions) {
            // Every element is assumed to be a RenditionInfo; any other object here throws
            // ClassCastException.
            if (type.equals(((RenditionInfo) rendition).type)) {
                result.add(rendition);
            }
        }
        return result;
    }
}
