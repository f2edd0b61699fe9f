// What the browser knows about a page where no video was found: the page, its title, the streams seen and the yt-dlp lookup note.
package unnamed

import android.content.Context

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

/**
 * The found-videos panel's report about a page (ActionHandler kind 17, BrowserViewModel::notFoundReport):
 * the lookup result, the page URL and its title (the view model's "referer"), the streams seen and the lookup note.
 */
data class PageReport(
    @JvmField val lookup: LookupResult,
    @JvmField val pageUrl: String?,
    @JvmField val title: String?,
    @JvmField val streams: List<RequestHeader>,
    @JvmField val lookupNote: CookieEntry?,
) : SupportSubject(pageUrl) {

    /** Sent as a report request: the page as its one tab, the lookup note as its error, the result and streams as its words. */
    override suspend fun compose(info: SupportInfo, context: Context): String {
        val tab = TabInfo(0, pageUrl.orEmpty(), title.orEmpty(), true, false)
        val error = lookupNote?.let { ErrorInfo(it.source, it.value, null, null) }
        val found = buildString {
            append("Lookup: ").append(lookup.name.lowercase())
            for (stream in streams) {
                append('\n').append(stream.kind).append(' ').append(stream.url)
                if (stream.isDrm) append(" (DRM)")
                if (stream.isLikelyTrailer) append(" (trailer)")
                stream.title?.let { append(' ').append(it) }
            }
        }
        return ReportRequest(pageUrl, null, listOf(tab), error, UrlRedactor.redactSecrets(found)).compose(info, context)
    }
}
