// A parsed DASH manifest (MPD): its video, audio and subtitle representations.
package unnamed;

public final class DashManifest implements DashResult {
    public final DashAdaptationSet content;

    public DashManifest(DashAdaptationSet content) {
        this.content = content;
    }
}
