package unnamed

import androidx.lifecycle.viewModelScope
import com.sun.net.httpserver.HttpServer
import dev.pridara.videodownloader.App
import java.net.InetSocketAddress
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Found videos from a page's requests: a master playlist whose bodies come from a server on 127.0.0.1 makes one candidate with its qualities labelled; a direct file gets the audio tracks the page's player config lists with it; the newest snapshot's scan is the one shown. */
@RunWith(RobolectricTestRunner::class)
class VideoScanTest {
    private val master = """
        #EXTM3U
        #EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720,CODECS="avc1.64001f,mp4a.40.2"
        720.m3u8
        #EXT-X-STREAM-INF:BANDWIDTH=64000,CODECS="mp4a.40.2"
        audio.m3u8
        #EXT-X-STREAM-INF:BANDWIDTH=5000000,RESOLUTION=1920x1080,CODECS="hvc1.1.6.L120.90,mp4a.40.2"
        1080.m3u8
    """.trimIndent()
    private val media = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg0.ts\n#EXTINF:6.5,\nseg1.ts\n#EXT-X-ENDLIST\n"

    @Test
    fun masterAndMediaPlaylistsBecomeOneLabelledCandidate() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        for ((path, body) in mapOf("/v/master.m3u8" to master, "/v/1080.m3u8" to media)) {
            server.createContext(path) { exchange ->
                val bytes = body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/vnd.apple.mpegurl")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val vm = BrowserViewModel(RuntimeEnvironment.getApplication() as App)
            vm.pageUrl.value = "$base/watch"
            vm.referer.value = "Clip"
            // The page requests the master and one variant (as BrowserWebViewClient reports them); their bodies are fetched.
            for (url in listOf("$base/v/master.m3u8", "$base/v/1080.m3u8")) {
                vm.recordStream(ManifestLine(url, null, null, "$base/watch", 1.0))
                runBlocking { vm.fetchManifestBody(url) }
            }
            val deadline = System.currentTimeMillis() + 30_000
            // Each capture rescans; the last scan sees both bodies.
            while (vm.visibleStreams.value.singleOrNull()?.durationSeconds == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
            val found = vm.visibleStreams.value
            assertEquals(1, found.size)
            val video = found.single()
            assertEquals(StreamType.HLS, video.kind)
            assertEquals("Clip", video.title)
            // Tallest first; the audio-only variant is left out.
            assertEquals(listOf("1080p \u00b7 5.0 Mbps \u00b7 HEVC", "720p \u00b7 2.5 Mbps"), video.variants.map { (it as MediaVariant).label })
            assertEquals(16.5, video.durationSeconds!!, 0.001)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aDirectFileGetsTheAudioThePlayerConfigListsWithIt() {
        val vm = BrowserViewModel(RuntimeEnvironment.getApplication() as App)
        val page = "https://example.com/watch"
        vm.pageUrl.value = page
        val config = """{"player": {"file": "https://cdn.example.com/v/clip.mp4",
            "tracks": [{"src": "https://cdn.example.com/v/dub.m4a", "srclang": "de", "label": "Deutsch"},
                {"src": "https://cdn.example.com/v/en.m4a", "srclang": "EN-GB", "label": "English"}]}}"""
        vm.recordStream(ManifestLine("https://api.example.com/config.json", config, null, page, 1.0))
        vm.recordStream(ManifestLine("https://cdn.example.com/v/clip.mp4", null, null, page, 2.0))
        val deadline = System.currentTimeMillis() + 30_000
        while (vm.visibleStreams.value.singleOrNull()?.audioTracks.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val video = vm.visibleStreams.value.single()
        assertEquals(StreamType.DIRECT, video.kind)
        // The file's own audio first, then the listed one with its name and language.
        val tracks = video.audioTracks.map { it as AudioTrack }
        assertEquals(listOf("Original", "Deutsch", "English"), tracks.map { it.label })
        assertEquals("de", tracks[1].language)
        // A language written in capitals is taken too, lowercased.
        assertEquals("en-gb", tracks[2].language)
        assertEquals("https://cdn.example.com/v/dub.m4a", tracks[1].url)
    }

    @Test
    fun theNewestPagesScanIsTheOneShown() {
        val app = RuntimeEnvironment.getApplication() as App
        val vm = BrowserViewModel(app)
        val view = vm.createWebView(app)
        val client = shadowOf(view).webViewClient as BrowserWebViewClient
        val jobs = vm.viewModelScope.coroutineContext.job
        val idle = jobs.children.count()
        // A page whose master playlist takes a while to scan, then the next page (BrowserWebViewClient), with nothing on it.
        val master = "#EXTM3U\n" + (1..20_000).joinToString("") { "#EXT-X-STREAM-INF:BANDWIDTH=$it,RESOLUTION=${it}x$it\n$it.m3u8\n" }
        client.onPageStarted(view, "https://example.com/one", null)
        vm.recordStream(ManifestLine("https://example.com/master.m3u8", master, null, "https://example.com/one", 1.0))
        client.onPageStarted(view, "https://example.com/two", null)
        // Until both scans have ended: the page shown is the second one, with no videos.
        val end = System.currentTimeMillis() + 30_000
        while (jobs.children.count() > idle && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(emptyList<VideoCandidate>(), vm.visibleStreams.value)
    }
}
