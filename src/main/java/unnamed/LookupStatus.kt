// The yt-dlp lookup status of the browser page (ExtractionResult); ExtractorMatch is the "found" status.
package unnamed

/** No lookup for the page yet. */
object LookupIdle : ExtractionResult

object LookupLoading : ExtractionResult

data class LookupEmpty(val extractor: String) : ExtractionResult

data class LookupFailed(val message: String) : ExtractionResult

typealias LookupFound = ExtractorMatch

/** How a page is looked up: the whole playlist or one video, and whether the playlist choice is still open. */
data class LookupMode(val forcePlaylist: Boolean, val fallbackToVideo: Boolean)

/** The `list` query parameter of a page url. */
sealed class ListMode {
    object None : ListMode()

    /** A generated mix ("RD", "UL"), looked up as a single video. */
    object Mix : ListMode()

    data class Playlist(val id: String) : ListMode()
}
