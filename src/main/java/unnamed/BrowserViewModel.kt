package unnamed

import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import dev.pridara.videodownloader.App
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrowserViewModel(app: Application) : AndroidViewModel(app) {

    @JvmField
    val app: App = app as App

    /** The application context the kept WebView falls back to (app). */
    @JvmField val appContext: App = this.app
    @JvmField val logger = Logger2(emptyMap(), "browser")
    @JvmField val lock = Any()

    /** Media and manifest requests captured on the current page. */
    @JvmField var streams: List<ManifestLine> = emptyList()

    /** The page whose streams are being captured (its url without the fragment). */
    @JvmField var pendingUrl: String? = null

    @JvmField val pageUrl = Flow2<String?>(null)
    @JvmField
    val referer = MutableStateFlow<String?>("")
    @JvmField val isCapturing = Flow2(false)
    @JvmField
    val loadProgress = MutableStateFlow(0)
    @JvmField val canGoBack = Flow2(false)
    @JvmField val canGoForward = Flow2(false)

    /** canGoBack and canGoForward under the names the WebView client writes them by. */
    @JvmField val isLoadingPage = canGoBack
    @JvmField val isSupportedSite = canGoForward
    @JvmField val isBlockedSite = Flow2(false)

    var extractorName: String? = null
    @JvmField
    var userAgent: String = ""

    @JvmField val pageCount = Flow2(0)

    private val prefs = app.getSharedPreferences("browser", Context.MODE_PRIVATE)

    /** A link opened from outside, loaded when the WebView is created. */
    @JvmField val pendingLoad = Flow2<String?>(null)

    /** pendingLoad under the name the main screen hands it links by. */
    @JvmField val urlRequests = pendingLoad

    val visibleStreams = MutableStateFlow<List<VideoCandidate>>(emptyList())

    @JvmField
    val visibleStreamsFlow: StateFlow<List<VideoCandidate>> = visibleStreams.asStateFlow()

    /** Videos built from the captured streams. */
    @JvmField
    var scannedStreams: List<VideoCandidate> = emptyList()

    @JvmField
    val pageInfo = MutableStateFlow(PageInfo.NONE)

    /** Store edition: the host is a yt-dlp site, so nothing is captured. */
    @JvmField
    val isStoreEdition = MutableStateFlow(false)

    /** The host is in the list of unsupported sites, so nothing is captured. */
    @JvmField
    val isSiteOutOfSupport = MutableStateFlow(false)

    @JvmField
    val hasHistory = MutableStateFlow(false)
    @JvmField
    val isHistoryRestored = MutableStateFlow(false)

    /** hasHistory, isHistoryRestored, pageInfo and candidateStreams under the names the yt-dlp lookup sets them by. */
    val playlistChoicePending get() = hasHistory
    val wholePlaylist get() = isHistoryRestored
    val lookupStatus get() = pageInfo
    val videos get() = candidateStreams

    /** Videos found by the extractor for the current page. */
    @JvmField
    val candidateStreams = MutableStateFlow<List<VideoCandidate>>(emptyList())
    @JvmField
    val candidateStreamsFlow: StateFlow<List<VideoCandidate>> = candidateStreams.asStateFlow()

    val queuedIds = MutableStateFlow<Map<String, String>>(emptyMap())
    val queuedIdsFlow: StateFlow<Map<String, String>> = queuedIds.asStateFlow()

    init {
        viewModelScope.launch { trackQueuedIds() }
    }

    var captureJob: Job? = null
    private var scanJob: Job? = null
    @OptIn(ExperimentalCoroutinesApi::class)
    private val scans = Dispatchers.Default.limitedParallelism(1)
    var lastUrl: String? = null

    /** The WebView outlives the screen; the wrapper lets it switch to the current context. */
    @JvmField var webView: WebView? = null
    @JvmField var webContext: MutableContextWrapper? = null
    @JvmField
    var savedState: Bundle? = null

    // ==========================================================================

    fun recordStream(line: ManifestLine) {
        // Nothing is recorded while the site is unsupported or in store edition, so the list stays
        // empty there.
        if (isBlocked()) return
        val isNew = synchronized(lock) {
            val index = streams.indexOfFirst { it.url == line.url }
            if (index < 0) {
                // The list is replaced, never changed in place, so a snapshot taken under the lock
                // in refreshStreams stays unchanged while it is scanned off the lock.
                streams = streams + line
                true
            } else {
                val old = streams[index]
                val list = ArrayList(streams)
                list[index] = ManifestLine.merge(old, line)
                streams = list
                // Logged again only when the manifest body arrives for a known stream.
                old.manifest == null && line.manifest != null
            }
        }
        // A repeat of a known url with nothing new neither logs nor rescans.
        if (isNew) {
            val kind = if (line.manifest != null) "manifest" else "media"
            logger.log(LogLevel.DEBUG, "Captured $kind ${line.url.redactedUrl()}", emptyMap())
            refreshStreams()
        }
    }

    fun onPageUrlChanged(url: String) {
        val unsupportedSites = app.updates.blockedSites.value
        val siteHost = HostNames.parse(url)?.host?.trimEnd('.')
        val isAdult = siteHost != null &&
            unsupportedSites.any { HostNames.normalize(siteHost) == HostNames.normalize(it) }
        val isTracking = !isAdult && !app.purchases.isPro &&
            runCatching { URI(url).host }.getOrNull()
                ?.let { host -> BrowserSupport.SUPPORTED_SITES.any { hostMatches(host, it) } } == true
        val wasAdult = isSiteOutOfSupport.value
        // Acts only when one of the two flags changes, so repeated urls on the same site do no
        // work.
        if (isAdult != wasAdult || isTracking != isStoreEdition.value) {
            isSiteOutOfSupport.value = isAdult
            isStoreEdition.value = isTracking
            if (isAdult || isTracking) {
                synchronized(lock) { streams = emptyList() }
                logger.log(
                    LogLevel.INFO,
                    if (isAdult) "A site out of support \u2014 not looking for videos here"
                    else "Store edition: a yt-dlp site \u2014 not looking for videos here",
                    mapOf("pageURL" to url.redactedUrl()),
                )
            }
            if (isAdult) resetPageState()
            refreshStreams()
            // Leaving an unsupported site: start the page over.
            if (wasAdult && !isAdult) {
                // Cleared so that onNewPage does not skip a url equal to the one seen before the
                // site became unsupported.
                lastUrl = null
                onNewPage(url)
            }
        }
    }

    /** The queued id for [url], unless its entry has already ended. */
    fun queuedIdFor(url: String, entries: List<QueueEntry>): String? {
        val id = queuedIds.value[url] ?: return null
        // With no queue entries to check against, the stored id is taken as still live.
        if (entries.isEmpty()) return id
        for (entry in entries) {
            if (entry.id == id && entry.deletedAt != null) return null
        }
        return id
    }

    /** Downloads the body of a captured stream and keeps it if it is an HLS or DASH manifest. */
    suspend fun fetchManifestBody(url: String) {
        val line = synchronized(lock) { streams.firstOrNull { it.url == url } } ?: return
        // A body is fetched at most once; unknown urls and streams that already carry one are
        // skipped.
        if (line.manifest != null) return
        val page = line.pageUrl ?: pageUrl.value
        val origin = if (page != null) {
            runCatching { Uri.parse(page).let { "${it.scheme}://${it.authority}" } }.getOrNull()
        } else {
            null
        }
        val headers = listOfNotNull(
            if (page != null) "referer" to page else null,
            if (origin != null) "origin" to origin else null,
        ).toMap()
        val result = runCatching {
            ManifestFetcher(
                FetchRequest(url, null, headers, emptyMap(), userAgent, null, false, null, emptyList(), emptyList()),
                1,
                logger,
            ).fetchText(url)
        }
        result.onSuccess { body ->
            if (isHlsPlaylist(body) || parseDashManifest(body) != null) {
                recordStream(line.copy(content = body))
            }
        }
        // A failed fetch is only logged; the stream stays recorded without a body.
        result.exceptionOrNull()?.let {
            logger.debug("Manifest body not available: ${url.redactedUrl()} (${it.message})")
        }
    }

    /** Builds a job for the chosen format and tracks and hands it to the remote device. */
    suspend fun sendToRemote(
        video: VideoCandidate,
        formatId: String?,
        audioId: String?,
        extraAudioIds: Set<String>,
        subtitleIds: Set<String>,
    ): Any {
        val state = app.account.state.value
        // Checked in this order, so a disabled remote is reported before a blocked or unreachable
        // one.
        if (!state.isSignedIn) return FetchNotSignedIn
        if (state.block != null) return FetchAccountBlocked
        if (!state.isPro()) return FetchProRequired
        val downloadPrefs = app.preferences.data.first()

        val format = video.formats.firstOrNull { it.id == formatId }
            ?: defaultFormat(video, downloadPrefs.quality)
        var audio = video.audioTracksFor(format).firstOrNull { it.id == audioId }
            ?: defaultAudioTrack(downloadPrefs.audio, video, format)
        val page = pageUrl.value ?: video.url
        val (extraAudio, subtitles) = selectTracks(video, format, audio, extraAudioIds, subtitleIds)
        val title = referer.value
        val agent = userAgent
        var height = downloadPrefs.quality.height
        val deviceId = state.deviceId
        val kind = video.kind

        val kindName = when (kind) {
            StreamKind.HLS -> "hls"
            StreamKind.DASH -> "dash"
            StreamKind.DIRECT -> "direct"
            StreamKind.YTDLP -> "ytdlp"
        }
        val sourceUrl = when (kind) {
            // The fragment is cut here; HLS and direct jobs send the chosen format's own url
            // instead.
            StreamKind.DASH, StreamKind.YTDLP -> video.url.substringBefore('#')
            StreamKind.HLS, StreamKind.DIRECT -> format?.url ?: video.url
        }
        // No selector is sent for "best" or for kinds other than yt-dlp.
        val formatSelector = format?.id?.takeIf { kind == StreamKind.YTDLP && it != "best" }

        val headers = buildMap(8) {
            (video.headers as Map<String, String>)["referer"]?.takeUnless { it.isBlank() }?.let { put("referer", it) }
            (video.headers as Map<String, String>)["origin"]?.takeUnless { it.isBlank() }?.let { put("origin", it) }
            agent.takeUnless { it.isBlank() }?.let { put("user-agent", it) }
        }
        val host = runCatching { URI(page).host }.getOrNull()

        // A direct file with separate audio tracks needs the audio url sent along.
        val hasAudioTracks = kind == StreamKind.DIRECT && video.audioTracksFor(format).isNotEmpty()
        val separateAudio = audio?.takeIf { hasAudioTracks && !it.url.isNullOrBlank() }

        val pageTitle = title?.trim()?.takeIf { it.isNotEmpty() }
        // Name falls back from the video title to the page title, then the host, then the page
        // url.
        val name = video.title.trim().ifEmpty {
            title?.trim()?.takeIf { it.isNotEmpty() } ?: host ?: page
        }
        val audioUrl = audio?.url?.takeIf { kind == StreamKind.HLS && !it.isBlank() }
            ?: separateAudio?.url
        // A positive format height overrides the preferred quality; direct files get no height cap
        // at all.
        format?.height?.takeIf { it > 0 }?.let { height = it }
        val maxHeight = if (kind != StreamKind.DIRECT) height else null
        val formatLabel = format?.label?.takeIf {
            // A label is sent only when there was a choice of formats, or for yt-dlp.
            !it.isBlank() && (video.formats.size > 1 || kind == StreamKind.YTDLP)
        }
        val audioLabel = audio?.label?.takeIf { !it.isBlank() && kind == StreamKind.HLS }
            ?: separateAudio?.label
        // Done after the labels above, so for a direct file the language below comes only from a
        // separate audio track with a url.
        if (kind == StreamKind.DIRECT) audio = separateAudio
        val audioLanguage = audio?.language?.trim()?.takeIf { it.isNotEmpty() }

        val audioSpecs = extraAudio
            .mapNotNull { trackSpec(video, format, hasAudioTracks, it.url, it.label, it.language) }
            .take(16)
            .ifEmpty { null }
        val subtitleSpecs = subtitles
            .mapNotNull { trackSpec(video, format, hasAudioTracks, it.url, it.label, it.language) }
            .take(16)
            .ifEmpty { null }

        val job = RemoteJob(
            page, pageTitle, name, kindName, sourceUrl, audioUrl, formatSelector, maxHeight,
            formatLabel, audioLabel, headers.ifEmpty { null }, null, deviceId, audioLanguage,
            audioSpecs, subtitleSpecs,
        )
        // Cookies are read off the main thread; none at all is sent as null.
        val cookies = withContext(Dispatchers.Default) { collectCookies(job) }
        return app.account.startCloudFetch(job.copy(cookies = cookies.ifEmpty { null }).toFetchRequest())
    }

    fun isBlocked(): Boolean = isSiteOutOfSupport.value || isStoreEdition.value

    fun scheduleCapture(url: String, forNewPage: Boolean?, delayMs: Long) {
        if (isSiteOutOfSupport.value) return
        // Only the latest capture runs; an earlier one still waiting is cancelled.
        captureJob?.cancel()
        captureJob = viewModelScope.launch { lookupVideoInfo(url, forNewPage, delayMs) }
    }

    fun onNewPage(url: String) {
        // Reloads of the same url keep the page state.
        if (url == lastUrl) return
        resetPageState()
        lastUrl = url

        if (url.startsWith("http") && app.purchases.isPro && !isSiteOutOfSupport.value) {
            viewModelScope.launch { checkSupport(url) }
        }
    }

    /**
     * The extractor's videos come first; captured streams are added unless the extractor
     * only found generic embeds, in which case they are used only when there is nothing else.
     */
    fun updateVisibleStreams() {
        visibleStreams.value = when {
            isBlocked() -> emptyList()
            else -> {
                val manifests = scannedStreams
                val results = candidateStreams.value
                val staticName = extractorName?.lowercase()
                // Generic embed extractors are treated like no result: captured streams take over
                // when any exist.
                if (results.isEmpty() || staticName == "generic" || staticName == "html5mediaembed") {
                    manifests.ifEmpty { results }
                } else {
                    // Captured videos whose id the extractor already returned are left out.
                    results + manifests.filter { manifest ->
                        results.none { it.id == manifest.id }
                    }
                }
            }
        }
    }

    fun refreshStreams() {
        val url = pageUrl.value ?: return
        // Taken and queued under the lock, the snapshots are scanned one at a time in their order, so the newest one's scan ends
        // last and is the one shown; a scan still waiting when a newer one is queued is dropped.
        synchronized(lock) {
            // When blocked an empty snapshot is scanned, which clears what was shown.
            val snapshot = if (isBlocked()) emptyList() else streams
            scanJob?.cancel()
            scanJob = viewModelScope.launch(scans) { scanStreams(snapshot, url) }
        }
    }

    /** Remembers the page to reopen it on the next start. */
    fun saveLastPage(url: String) {
        if (!url.isValidPage()) return
        // Skips the disk write when the stored page is already this one.
        if (prefs.getString(KEY_LAST_PAGE, null) == url) return
        prefs.edit { putString(KEY_LAST_PAGE, url) }
    }

    fun resetPageState() {
        captureJob?.cancel()
        captureJob = null
        pageInfo.value = PageInfo.NONE
        hasHistory.value = false
        isHistoryRestored.value = false
        candidateStreams.value = emptyList()
        extractorName = null
        updateVisibleStreams()
    }

    fun createWebView(context: Context): WebView {
        webView?.let {
            // Points the kept WebView at the new screen's context so it does not hold on to the
            // old one.
            webContext?.baseContext = context
            return it
        }
        val contextWrapper = MutableContextWrapper(context)

        val documentStartScript =
            contextWrapper.assets.open("capture.js").bufferedReader().use { it.readText() }

        val view = WebView(contextWrapper).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.setSupportMultipleWindows(false)
            CookieManager.getInstance().setAcceptCookie(true)
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            // Kept so that requests made outside the WebView present the same user agent.
            userAgent = settings.userAgentString
        }

        val documentStartExists = WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            WebViewCompat.addDocumentStartJavaScript(view, documentStartScript, setOf("*"))
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            WebViewCompat.addWebMessageListener(
                view, BRIDGE_NAME, setOf("*"), WebMessageBridge(this@BrowserViewModel),
            )
        } else {
            webViewLogger.warn("WebView without WEB_MESSAGE_LISTENER: only the network log captures videos")
        }

        webViewLogger.debug(
            "WebView ${WebViewCompat.getCurrentWebViewPackage(contextWrapper)?.versionName ?: "?"}, " +
                "document-start script: $documentStartExists",
        )

        // The client is told whether the capture script is injected at document start.
        view.webViewClient = BrowserWebViewClient(documentStartExists, documentStartScript, this@BrowserViewModel)
        view.webChromeClient = BrowserWebChromeClient(this@BrowserViewModel)

        webView = view
        webContext = contextWrapper

        val state = savedState
        // The saved state is used once; a later call gets no state to restore.
        savedState = null
        // A null result from restoreState or a thrown error both count as not restored.
        val restored = state != null && runCatching { view.restoreState(state) != null }
            .onFailure { logger.warn("The saved browser history could not be restored: ${it.message}") }
            .getOrDefault(false)

        val pending = pendingLoad.value
        pendingLoad.value = null
        val lastPage = prefs.getString(KEY_LAST_PAGE, null)

        // A link from outside wins over the restored history, which wins over the last page.
        when {
            pending != null -> {
                logger.log(
                    LogLevel.INFO,
                    "Browser: opening the link",
                    mapOf("pageURL" to pending.redactedUrl()),
                )
                view.loadUrl(pending)
            }
            restored -> {
                logger.log(
                    LogLevel.INFO,
                    "Browser: the saved history restored",
                    mapOf("pageURL" to view.url.orEmpty().redactedUrl()),
                )
            }
            lastPage != null && lastPage.isValidPage() -> {
                logger.log(
                    LogLevel.INFO,
                    "Browser: reopening the last page",
                    mapOf("pageURL" to lastPage.redactedUrl()),
                )
                view.loadUrl(lastPage)
            }
            else -> {
                viewModelScope.launch { openStartPage(view) }
            }
        }
        return view
    }

    private fun String.isValidPage(): Boolean {
        val value = trim().lowercase()
        return (value.startsWith("https://") || value.startsWith("http://")) &&
            value.length > value.indexOf("://") + 3
    }

    /** Drops the query and fragment so that logs carry no tokens from the url. */
    private fun String.redactedUrl(): String {
        val query = indexOf('?')
        return if (query < 0) substringBefore('#') else substring(0, query) + "?\u2026"
    }

    override fun onCleared() {
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        webContext = null
    }

    private companion object {
        /** The name capture.js posts its messages to. */
        const val BRIDGE_NAME = "vdCapture"

        const val KEY_LAST_PAGE = "lastPage"
    }
}

/** The WebView cookies of the job's page, media and track urls, gathered by BackgroundJob kind 6. */
@Suppress("UNCHECKED_CAST")
private suspend fun CoroutineScope.collectCookies(job: RemoteJob): List<CloudFetchCookie> {
    return (BackgroundJob(job, null, 6.toByte()) as suspend CoroutineScope.() -> Any?).invoke(this) as List<CloudFetchCookie>
}

// The names the first commit's browser code gives the things it uses here, each handing on to the one the build has.
private typealias ManifestFetcher = HttpFetcher
private typealias QueueEntry = unnamed.Job

/** A fetch of [url] with these headers (JobSource's constructor, with the types the manifest fetch gives it). */
@Suppress("FunctionName")
private fun FetchRequest(
    url: String,
    audioUrl: String?,
    headers: Map<String, String>,
    capturedPlaylists: Map<String, String>,
    userAgent: String?,
    formatSelector: String?,
    audioOnly: Boolean,
    audioLanguage: String?,
    extraAudio: List<Any>,
    subtitles: List<Any>,
) = JobSource(url, audioUrl, headers, capturedPlaylists, userAgent, formatSelector, audioOnly, audioLanguage, extraAudio, subtitles)

/** The page state's starting value: no lookup yet. */
private object PageInfo {
    val NONE: ExtractionResult = LookupIdle
}

/** Host parsing and comparison (UrlRedactor). */
private object HostNames {
    fun parse(url: String) = UrlRedactor.parseUrl(url)
    fun normalize(host: String?) = UrlRedactor.toAscii(host)
}

/** The sites yt-dlp handles, whose pages the store edition leaves to it (YtDlpUtils). */
private object BrowserSupport {
    val SUPPORTED_SITES: List<String> = YtDlpUtils.supportedSites
}

private val App.preferences: SettingsStore get() = settings
private val FetchResponse.audio: String? get() = preferredAudioLanguage
private val Provider.height: Int? get() = maxHeight
private val VideoCandidate.url: String get() = sourceUrl
@Suppress("UNCHECKED_CAST")
private val VideoCandidate.formats: List<MediaVariant> get() = variants as List<MediaVariant>
@Suppress("UNCHECKED_CAST")
private fun VideoCandidate.audioTracksFor(format: MediaVariant?): List<AudioTrack> = filterAudioTracks(format) as List<AudioTrack>
private fun defaultFormat(video: VideoCandidate, quality: Provider): MediaVariant? = defaultVariant(video, quality)
private fun defaultAudioTrack(language: String?, video: VideoCandidate, format: MediaVariant?): AudioTrack? = defaultAudio(language, video, format)
private fun isHlsPlaylist(body: String): Boolean = HlsParser.isValidTagLine(body)
@Suppress("UNCHECKED_CAST")
private fun selectTracks(video: VideoCandidate, format: MediaVariant?, audio: AudioTrack?, extraAudioIds: Set<String>, subtitleIds: Set<String>) =
    WebvttUtil.selectMatching(video, format, audio, extraAudioIds, subtitleIds) as Pair<List<AudioTrack>, List<SubtitleTrack>>
