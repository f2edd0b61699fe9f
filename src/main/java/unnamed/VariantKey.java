// What makes two HLS variants the same quality: size, audio group and codecs.
package unnamed;

import java.util.Objects;

/**
 * Two variants with the same four fields count as one quality, whatever else differs between them.
 */
public final class VariantKey {
    public final Integer width;
    public final Integer height;
    public final String audioGroup;
    public final String codecs;

    public VariantKey(Integer width, Integer height, String audioGroup, String codecs) {
        this.width = width;
        this.height = height;
        this.audioGroup = audioGroup;
        this.codecs = codecs;
    }

    @Override
    public boolean equals(Object other) {
        // Null or any other type is never equal; a null width equals a null width.
        if (!(other instanceof VariantKey)) {
            return false;
        }
        VariantKey key = (VariantKey) other;
        return Objects.equals(width, key.width) && Objects.equals(height, key.height)
                && Objects.equals(audioGroup, key.audioGroup) && Objects.equals(codecs, key.codecs);
    }

    /**
     * Hashes the same four fields that equals compares, so equal keys land together in hash-based
     * sets and maps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(width, height, audioGroup, codecs);
    }
}
