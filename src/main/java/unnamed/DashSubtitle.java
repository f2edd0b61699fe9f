// A subtitle file named by a DASH manifest (a text adaptation set with one url).
package unnamed;

public final class DashSubtitle {
    public final String id;
    public final String label;
    public final String language;
    public final String url;

    public DashSubtitle(String id, String label, String language, String url) {
        this.id = id;
        this.label = label;
        this.language = language;
        this.url = url;
    }
}
