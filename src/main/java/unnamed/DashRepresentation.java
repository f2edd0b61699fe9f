// One video or audio representation of a DASH manifest, with the absolute urls of its init section and media segments.
package unnamed;

import java.util.List;

public final class DashRepresentation {
    public final String id;
    public final Long bandwidth;
    public final Integer width;
    public final Integer height;
    public final String codecs;
    public final String language;
    public final String label;
    public final boolean isDefault;
    public final boolean isProtected;
    /** The initialization segment, or null. */
    public final String initUrl;
    public final List<String> segmentUrls;
    /** Seconds per segment, in step with segmentUrls. */
    public final List<Double> segmentDurations;

    public DashRepresentation(String id, Long bandwidth, Integer width, Integer height, String codecs, String language, String label,
                              boolean isDefault, boolean isProtected, String initUrl, List<String> segmentUrls, List<Double> segmentDurations) {
        this.id = id;
        this.bandwidth = bandwidth;
        this.width = width;
        this.height = height;
        this.codecs = codecs;
        this.language = language;
        this.label = label;
        this.isDefault = isDefault;
        this.isProtected = isProtected;
        this.initUrl = initUrl;
        this.segmentUrls = segmentUrls;
        this.segmentDurations = segmentDurations;
    }
}
