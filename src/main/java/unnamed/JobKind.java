// How a download job fetches its media: an HLS/DASH segment download, a direct file, or yt-dlp.
package unnamed;

public enum JobKind {
    HLS,
    DIRECT,
    YTDLP
}
