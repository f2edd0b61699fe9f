// One audio track SubtitleParser finds in a page's JSON: its URL, the name to show and its lowercased language code (null when none).
package unnamed;

public final class CaptionEntry {
    public final String url;
    public final String name;
    public final String language;

    public CaptionEntry(String url, String name, String language) {
        this.url = url;
        this.name = name;
        this.language = language;
    }
}
