// Orders yt-dlp video formats for the quality list: the tallest first.
package unnamed;

import java.util.Comparator;

public final class YtDlpFormatOrder implements Comparator<YtDlpFormat> {
    @Override
    public int compare(YtDlpFormat a, YtDlpFormat b) {
        int heightA = a.height != null ? a.height : 0;
        int heightB = b.height != null ? b.height : 0;
        return Integer.compare(heightB, heightA);
    }
}
