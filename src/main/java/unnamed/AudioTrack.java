// An audio track offered with a found video (an HLS rendition or a DASH audio representation).
package unnamed;

import java.util.Objects;

public final class AudioTrack {
    public final String id;
    public final String label;
    public final String language;
    public final String groupId;
    public final String url;
    public final boolean isDefault;

    public AudioTrack(String id, String label, String language, String groupId, String url, boolean isDefault) {
        this.id = id;
        this.label = label;
        this.language = language;
        this.groupId = groupId;
        this.url = url;
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object other) {
        // A null argument fails instanceof, so equals(null) returns false instead of throwing.
        if (!(other instanceof AudioTrack)) return false;
        AudioTrack o = (AudioTrack) other;
        // id is compared with equals, so a track whose id is null throws here. The other fields go
        // through Objects.equals and may be null.
        return id.equals(o.id) && Objects.equals(label, o.label) && Objects.equals(language, o.language)
                && Objects.equals(groupId, o.groupId) && Objects.equals(url, o.url) && isDefault == o.isDefault;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal tracks hash alike.
        return Objects.hash(id, label, language, groupId, url, isDefault);
    }

    @Override
    public String toString() {
        // Only id, label and language are printed, so two tracks that differ only in url, group or
        // default flag print the same.
        return "AudioTrack(id=" + id + ", label=" + label + ", language=" + language + ")";
    }
}
