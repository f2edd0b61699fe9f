// An audio file a page lists beside a direct video file (another language or a dub).
package unnamed;

public final class SideAudio {
    public final String label;
    public final String language;
    public final String url;

    public SideAudio(String label, String language, String url) {
        this.label = label;
        this.language = language;
        this.url = url;
    }
}
