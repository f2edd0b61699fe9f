// An HLS media initialization section (EXT-X-MAP): its URL and optional byte range; equal maps are fetched once.
package unnamed;

import java.util.Objects;

public final class InitSegment {
    public final String url;
    public final ByteRange range;

    public InitSegment(String url, ByteRange range) {
        this.url = url;
        this.range = range;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InitSegment && url.equals(((InitSegment) other).url) && Objects.equals(range, ((InitSegment) other).range);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, range);
    }
}
