// One quality of a found video (an HLS variant, a DASH representation or a file) with its quality label.
package unnamed;

import java.util.Objects;

/**
 * Every field is final, and equals and hashCode both cover all nine, so variants that differ only
 * in url or a group id stay distinct as set members or map keys.
 */
public final class MediaVariant {
    public final String id;
    public final String label;
    /**
     * Width, height and bandwidth are boxed so an unknown one can be null; equals and hashCode
     * treat null as an ordinary value.
     */
    public final Integer width;
    public final Integer height;
    public final Long bandwidth;
    public final String codecs;
    public final String url;
    public final String audioGroupId;
    public final String subtitleGroupId;

    public MediaVariant(String id, String label, Integer width, Integer height, Long bandwidth, String codecs, String url, String audioGroupId, String subtitleGroupId) {
        this.id = id;
        this.label = label;
        this.width = width;
        this.height = height;
        this.bandwidth = bandwidth;
        this.codecs = codecs;
        this.url = url;
        this.audioGroupId = audioGroupId;
        this.subtitleGroupId = subtitleGroupId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MediaVariant)) return false;
        MediaVariant o = (MediaVariant) other;
        // The id is compared with equals directly, so a variant whose own id is null throws
        // NullPointerException here, while a null id on the other side just yields false.
        return id.equals(o.id) && Objects.equals(label, o.label) && Objects.equals(width, o.width) && Objects.equals(height, o.height)
                && Objects.equals(bandwidth, o.bandwidth) && Objects.equals(codecs, o.codecs) && Objects.equals(url, o.url)
                && Objects.equals(audioGroupId, o.audioGroupId) && Objects.equals(subtitleGroupId, o.subtitleGroupId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, label, width, height, bandwidth, codecs, url, audioGroupId, subtitleGroupId);
    }

    @Override
    public String toString() {
        // Prints only id, label and url, so two unequal variants can print alike.
        return "MediaVariant(id=" + id + ", label=" + label + ", url=" + url + ")";
    }
}
