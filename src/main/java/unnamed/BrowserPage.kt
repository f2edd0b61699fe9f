// The browser view model's page helpers: scanning captured streams, the yt-dlp lookup, site checks and the start page.
package unnamed

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonObject

internal val webViewLogger = Logger2(emptyMap(), "webview")

/** True when [host] is [site] or one of its subdomains. */
fun hostMatches(host: String, site: String): Boolean {
    val h = host.lowercase().trimEnd('.')
    val s = site.lowercase().trimEnd('.')
    return h == s || h.endsWith(".$s")
}

/** The parsed manifest when [body] is a static DASH manifest, otherwise null. */
fun parseDashManifest(body: String): DashResult? = DashParser.parse(body, "")

/** Turns the captured lines into video candidates (HLS, DASH, direct files) and shows them. */
internal suspend fun BrowserViewModel.scanStreams(lines: List<ManifestLine>, url: String) {
    @Suppress("UNCHECKED_CAST")
    val scan = VideoSourceLoader(lines, this, url, null, 1.toByte()) as suspend CoroutineScope.() -> Any?
    coroutineScope { scan() }
}

/** The videos of yt-dlp's JSON [this] (a single video or a playlist's entries), with [pageUrl] as their referer. */
@Suppress("UNCHECKED_CAST")
suspend fun JsonObject.toVideoEntries(pageUrl: String): List<VideoCandidate> {
    val convert = BackgroundJob(this, pageUrl, null, 7.toByte()) as suspend CoroutineScope.() -> List<VideoCandidate>
    return coroutineScope { convert() }
}

internal suspend fun BrowserViewModel.lookupVideoInfo(url: String, forcePlaylist: Boolean?, delayMs: Long) {
    LookupVideoInfo(url, this, forcePlaylist, delayMs)()
}

/** A page of a site yt-dlp knows is looked up with yt-dlp once its url has settled. */
internal fun BrowserViewModel.checkSupport(url: String) {
    val host = UrlRedactor.parseUrl(url)?.host ?: return
    if (YtDlpUtils.supportedSites.any { hostMatches(host, it) }) {
        scheduleCapture(url, null, 1000L)
    }
}

internal fun BrowserViewModel.openStartPage(view: WebView) {
    view.loadUrl("about:blank")
}

/** Forgets the queued download of a video once its job is gone or has ended. */
internal suspend fun BrowserViewModel.trackQueuedIds() {
    app.downloads.items.collect { entries ->
        queuedIds.update { ids -> ids.filterKeys { key -> queuedIdFor(key, entries) != null } }
    }
}

/** The found video kinds under the name the view model's Kotlin gives them. */
typealias StreamKind = StreamType
