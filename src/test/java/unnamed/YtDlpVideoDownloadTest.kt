/*
 * Runs yt-dlp downloads against local HTTP servers in three ways. A VideoDownloadJob run directly
 * must write the exact body and report progress that ends at the full size. A job submitted to
 * app.downloads whose server answers 403 must end FAILED, with YtDlpUtils' description of that
 * error at the end of its message. A submitted job paused mid-transfer must stop requests while
 * paused, and after Resume it must finish with the whole body. The last two poll the job list
 * until a deadline.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import dev.pridara.videodownloader.App
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A yt-dlp download through VideoDownloadJob (the app's yt-dlp, the stand-in over the machine's yt-dlp) from a server on 127.0.0.1: progress,
 * then the file; a refused one fails its job with YtDlpUtils' hint; a paused one stops yt-dlp, and a Resume finishes the file.
 */
@RunWith(RobolectricTestRunner::class)
class YtDlpVideoDownloadTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun downloadsTheFileAndReportsProgress() {
        // The byte pattern repeats every 251 bytes, so a chunk written in the wrong place changes
        // the content and the array check catches it.
        val body = ByteArray(300_000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4") { exchange ->
            exchange.responseHeaders.add("Content-Type", "video/mp4")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication() as App
            val url = "http://127.0.0.1:${server.address.port}/clip.mp4"
            val source = JobSource(url, null, emptyMap<String, String>(), emptyMap<String, String>(), "", null, false, null, emptyList<Any>(), emptyList<Any>())
            // Progress callbacks may come from another thread, so the list is synchronized.
            val progress = Collections.synchronizedList(ArrayList<Progress>())
            val file = runBlocking {
                // The job writes into the temporary folder, and download returns the finished
                // file.
                VideoDownloadJob(app.ytDlp, "job-1", source, dir.root, 2, Logger2(emptyMap(), "test")).download({ progress.add(it) }, {})
            }
            assertArrayEquals(body, file.readBytes())
            assertTrue("no progress reported", progress.isNotEmpty())
            // The last report must cover every byte, with a fraction of exactly 1.0.
            assertEquals(body.size.toLong(), progress.last().bytesDone)
            assertEquals(1.0, progress.last().fraction, 0.0)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aRefusedDownloadFailsTheJobWithTheHint() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4") { exchange ->
            exchange.sendResponseHeaders(403, -1)
            exchange.close()
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication() as App
            val url = "http://127.0.0.1:${server.address.port}/clip.mp4"
            val candidate = VideoCandidate(
                "ytdlp:clip", "Clip", StreamType.YTDLP, url, emptyMap<String, String>(), emptyMap<String, String>(),
                listOf(MediaVariant("best", "Best", null, null, null, null, url, null, null)), emptyList<Any>(), null, null, false, false, emptyList<Any>(),
            )
            val id = app.downloads.submit(candidate, null, null, url, "test-agent", "best", "")
            val deadline = System.currentTimeMillis() + 120_000
            fun job() = app.downloads.items.value.firstOrNull { it.id == id }
            // Polls every 100 ms; if the deadline passes first, the checks below run on a job that
            // has not failed.
            while (job()?.status != DownloadStatus2.FAILED && System.currentTimeMillis() < deadline) Thread.sleep(100)
            val error = job()!!.error!!
            // The hint must be the message's final line; text may come before it, and the whole
            // error is the assertion message.
            assertTrue(error, error.endsWith("\n" + YtDlpUtils.describeDownloadError("HTTP Error 403: Forbidden")))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aPausedJobStopsYtDlpAndAResumeFinishesTheFile() {
        val app = RuntimeEnvironment.getApplication() as App
        val saved = savedDownloads(app)
        // A slow server (about 1.6 MB/s) that takes byte ranges; it counts the pieces it has sent.
        val whole = ByteArray(4_000_000) { (it * 7 % 253).toByte() }
        val sent = AtomicLong()
        // The last lambda runs for each piece sent: it counts the piece and sleeps 10 ms, which
        // slows the transfer so the pause lands mid-file.
        val server = rangeServer(whole, {}) { sent.incrementAndGet(); Thread.sleep(10) }
        try {
            val url = "http://127.0.0.1:${server.address.port}/clip.mp4"
            val candidate = VideoCandidate(
                "ytdlp:clip", "Clip", StreamType.YTDLP, url, emptyMap<String, String>(), emptyMap<String, String>(),
                listOf(MediaVariant("best", "Best", null, null, null, null, url, null, null)), emptyList<Any>(), null, null, false, false, emptyList<Any>(),
            )
            val id = app.downloads.submit(candidate, null, null, url, "test-agent", "best", "")
            fun job() = app.downloads.items.value.firstOrNull { it.id == id }
            // Waits until more than 30 pieces have gone out, so the download is under way before
            // it is paused.
            waitFor(120) { sent.get() > 30 }
            // The card's Pause (ActionCoroutine variant 2): yt-dlp stops, so the server sends nothing more.
            JobItemParts.action(app.downloads, job()!!, JobAction.PAUSE).invoke()
            waitFor(120) { job()!!.status == DownloadStatus2.PAUSED }
            // Half a second lets pieces already in flight finish; after that, no piece may be sent
            // for a full second.
            Thread.sleep(500)
            val atPause = sent.get()
            Thread.sleep(1000)
            assertEquals(atPause, sent.get())

            JobItemParts.action(app.downloads, job()!!, JobAction.RESUME).invoke()
            // Waits for either end state, so a failure shows its error instead of running out the
            // wait.
            waitFor(120) { job()!!.status == DownloadStatus2.COMPLETED || job()!!.status == DownloadStatus2.FAILED }
            assertEquals(job()!!.error, DownloadStatus2.COMPLETED, job()!!.status)
            // The resumed download must give the whole body in order, not only a file of the right
            // length.
            assertArrayEquals(whole, saved.toByteArray())
        } finally {
            server.stop(0)
        }
    }
}
