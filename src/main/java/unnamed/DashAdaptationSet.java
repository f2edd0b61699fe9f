// The representations of the first period of a DASH manifest, by kind, and its duration in seconds (null if not given).
package unnamed;

import java.util.ArrayList;

public final class DashAdaptationSet {
    public final ArrayList<DashRepresentation> videos;
    public final ArrayList<DashRepresentation> audios;
    public final ArrayList<DashSubtitle> subtitles;
    public final Double duration;

    public DashAdaptationSet(ArrayList<DashRepresentation> videos, ArrayList<DashRepresentation> audios, ArrayList<DashSubtitle> subtitles, Double duration) {
        this.videos = videos;
        this.audios = audios;
        this.subtitles = subtitles;
        this.duration = duration;
    }
}
