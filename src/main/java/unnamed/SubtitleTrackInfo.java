// An extra audio track or subtitle chosen for a job: the URL it is fetched from (null when yt-dlp fetches it), its label and language.
package unnamed;

import java.util.Objects;

public final class SubtitleTrackInfo {
    public final String url;
    public final String label;
    public final String language;

    public SubtitleTrackInfo(String url, String label, String language) {
        this.url = url;
        this.label = label;
        this.language = language;
    }

    /** The label and language under the names the yt-dlp run reads (name, languageCode). */
    public String getName() {
        return label;
    }

    public String getLanguageCode() {
        return language;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SubtitleTrackInfo)) {
            return false;
        }
        SubtitleTrackInfo track = (SubtitleTrackInfo) other;
        return Objects.equals(url, track.url) && Objects.equals(label, track.label) && Objects.equals(language, track.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, label, language);
    }

    @Override
    public String toString() {
        return "SubtitleTrackInfo(url=" + url + ", label=" + label + ", language=" + language + ")";
    }
}
