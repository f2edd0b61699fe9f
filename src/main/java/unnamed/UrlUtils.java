// URL helpers of the browser's request filter and the yt-dlp lookup, on MediaFormatUtils' URL path.
package unnamed;

import java.util.Locale;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** The url without its query and fragment, lowercased, for matching file extensions (".m3u8", ".mp4"). */
    public static String pathOf(String url) {
        return MediaFormatUtils.stripQueryAndFragment(url).toLowerCase(Locale.ROOT);
    }

    /** True for an HLS or DASH playlist URL (".m3u8", ".mpd"). */
    public static boolean isPlaylistUrl(String url) {
        String path = pathOf(url);
        return path.endsWith(".m3u8") || path.endsWith(".mpd");
    }
}
