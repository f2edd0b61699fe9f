// What failed in a download (DownloadError.kind): the server's HTTP answer, the yt-dlp tool, or joining the tracks (MUX).
package unnamed;

public enum DownloadErrorKind {
    HTTP,
    TOOL,
    MUX
}
