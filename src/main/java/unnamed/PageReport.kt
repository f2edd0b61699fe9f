// What the browser knows about a page where no video was found: the page, its referer, the streams seen and the yt-dlp lookup note.
package unnamed

/** The outcome of looking for videos on a page, as a page report states it. */
enum class LookupResult { NOT_FOUND }

/** One stream the page showed: its kind (lowercase), URL, title and the DRM and trailer flags. */
data class RequestHeader(
    @JvmField val kind: String,
    @JvmField val url: String,
    @JvmField val title: String?,
    @JvmField val isDrm: Boolean,
    @JvmField val isLikelyTrailer: Boolean,
)

/** A named note in a page report ("lookup": what yt-dlp said) and where it came from. */
data class CookieEntry(
    @JvmField val name: String,
    @JvmField val value: String,
    @JvmField val source: String,
    @JvmField val detail: String?,
)

/** A report about a page: the lookup result, the page URL and referer, the streams seen and the lookup note. */
data class PageReport(
    @JvmField val lookup: LookupResult,
    @JvmField val pageUrl: String?,
    @JvmField val referer: String?,
    @JvmField val streams: List<RequestHeader>,
    @JvmField val lookupNote: CookieEntry?,
)
