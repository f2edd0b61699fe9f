/*
 * Serves three small HTML pages from a local HttpServer and looks them up through
 * app.ytDlp.getLocalizedInfo, then checks the returned JSON. A one-video page must give the
 * video's URL as its first format and be fetched with the User-Agent passed in. A two-video page
 * must come back as a playlist. A page with a subtitle track must give a candidate with that track
 * through toVideoEntries. The server is started before each test and stopped after it.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import dev.pridara.videodownloader.App
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The yt-dlp lookup of a page (the app's yt-dlp, the stand-in over the machine's yt-dlp) from a server on 127.0.0.1: one video, then a playlist; a page's WebVTT subtitles. */
@RunWith(RobolectricTestRunner::class)
class YtDlpLookupTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Handler threads add to it under synchronized; it holds null for a request that sends no
     * User-Agent.
     */
    private val agents = mutableListOf<String?>()

    @Before
    fun startServer() {
        // Registers a handler that records the request's User-Agent, then answers 200 with the
        // given HTML and its exact length.
        fun page(path: String, html: String) = server.createContext(path) { exchange ->
            synchronized(agents) { agents.add(exchange.requestHeaders.getFirst("User-Agent")) }
            val body = html.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        page("/one.html", "<html><head><title>Clip</title></head><body><video src=\"clip.mp4\"></video></body></html>")
        page("/two.html", "<html><head><title>Clips</title></head><body><video src=\"a.mp4\"></video><video src=\"b.mp4\"></video></body></html>")
        page("/subs.html", "<html><head><title>Clip</title></head><body><video src=\"clip.mp4\"><track kind=\"subtitles\" src=\"clip.en.vtt\" srclang=\"en\"></video></body></html>")
        // Only the three pages are served; the media and subtitle files they reference have no
        // context on this server.
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Built on each read from the port the system chose when the server was bound to port 0.
     */
    private val base get() = "http://127.0.0.1:${server.address.port}"

    @Test
    fun looksUpASingleVideoWithThePagesUserAgent() {
        val app = RuntimeEnvironment.getApplication() as App
        val info = runBlocking { app.ytDlp.getLocalizedInfo("$base/one.html", "TestBrowser/1.0", false) }
        val format = info["formats"]!!.jsonArray.first().jsonObject
        assertEquals("$base/clip.mp4", format.getStringValue("url"))
        // Every recorded request must carry the agent passed in, not only the first one; the
        // failure message lists what was seen.
        assertTrue("page fetched with another agent: $agents", agents.isNotEmpty() && agents.all { it == "TestBrowser/1.0" })
    }

    @Test
    fun looksUpAWholePlaylist() {
        val app = RuntimeEnvironment.getApplication() as App
        // This lookup passes true as the third argument, and the two video elements must come back
        // as one playlist with two entries.
        val info = runBlocking { app.ytDlp.getLocalizedInfo("$base/two.html", null, true) }
        assertEquals("playlist", info.getStringValue("_type"))
        assertEquals(2, info["entries"]!!.jsonArray.size)
    }

    @Test
    fun aPagesWebVttSubtitlesBecomeTheCandidatesTracks() {
        val app = RuntimeEnvironment.getApplication() as App
        val candidates = runBlocking { app.ytDlp.getLocalizedInfo("$base/subs.html", null, false).toVideoEntries("$base/subs.html") }
        // Exactly one candidate is expected, and it must carry a single subtitle track with id
        // sub:en.
        assertEquals(listOf("sub:en"), candidates.single().subtitleTracks.map { (it as SubtitleTrack).id })
    }
}
