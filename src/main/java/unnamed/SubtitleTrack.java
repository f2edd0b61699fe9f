// A subtitle track offered with a found video (an HLS rendition, a DASH text representation or a yt-dlp subtitle).
package unnamed;

import java.util.Objects;

public final class SubtitleTrack {
    public final String id;
    public final String label;
    public final String language;
    public final String groupId;
    public final String url;

    public SubtitleTrack(String id, String label, String language, String groupId, String url) {
        this.id = id;
        this.label = label;
        this.language = language;
        this.groupId = groupId;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SubtitleTrack)) return false;
        SubtitleTrack o = (SubtitleTrack) other;
        // id is compared with equals, so it must not be null; the other four fields may be null on
        // either side.
        return id.equals(o.id) && Objects.equals(label, o.label) && Objects.equals(language, o.language)
                && Objects.equals(groupId, o.groupId) && Objects.equals(url, o.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal tracks hash alike.
        return Objects.hash(id, label, language, groupId, url);
    }

    @Override
    public String toString() {
        // groupId and url are left out, so two unequal tracks can print the same text.
        return "SubtitleTrack(id=" + id + ", label=" + label + ", language=" + language + ")";
    }
}
