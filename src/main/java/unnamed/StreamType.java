// The kind of a found video: an HLS or DASH manifest, a direct file, or a page yt-dlp resolves.
package unnamed;

public enum StreamType {
    HLS,
    DASH,
    DIRECT,
    YTDLP
}
