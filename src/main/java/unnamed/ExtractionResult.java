package unnamed;

/** The status of a page's yt-dlp lookup that the browser shows (ExtractorMatch: videos found). */
public interface ExtractionResult {
}
