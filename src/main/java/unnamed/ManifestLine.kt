// A media or manifest request captured on the browser page: its url, the manifest body once fetched, and where it came from.
package unnamed

data class ManifestLine @JvmOverloads constructor(
    @JvmField val url: String,
    /** The HLS or DASH manifest text, once fetched. */
    @JvmField val content: String? = null,
    /** The request headers the page sent, as JSON object text. */
    @JvmField val headers: String? = null,
    /** The page (Referer) the request was made from. */
    @JvmField val pageUrl: String? = null,
    /** When it was seen, in seconds since the epoch; orders the found videos. */
    @JvmField val sortKey: Double = 0.0,
    @JvmField val duration: Double? = null,
    @JvmField val mimeType: String? = null,
    /** A format named by the page script (e.g. "hls", "dash"). */
    @JvmField val formatHint: String? = null,
    /** The file size the response announced (Content-Length), if known. */
    @JvmField val size: Long? = null,
    /** The HTTP status of the response, if known; files that failed (400 and up) are not offered. */
    @JvmField val statusCode: Int? = null,
) {
    /** [content] under the name the browser's Kotlin code reads it by. */
    val manifest: String? get() = content

    companion object {
        /** A repeat of a known url: what the new sighting adds is kept, the first sighting's order stays. */
        @JvmStatic
        fun merge(old: ManifestLine, line: ManifestLine): ManifestLine = old.copy(
            content = line.content ?: old.content,
            headers = line.headers ?: old.headers,
            pageUrl = old.pageUrl ?: line.pageUrl,
            duration = line.duration ?: old.duration,
            mimeType = line.mimeType ?: old.mimeType,
            formatHint = line.formatHint ?: old.formatHint,
            size = line.size ?: old.size,
            statusCode = line.statusCode ?: old.statusCode,
        )
    }
}
