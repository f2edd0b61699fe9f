package unnamed

import com.sun.net.httpserver.HttpServer
import dev.pridara.videodownloader.App
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Queueing the found videos (ActionHandler kind 18) adds a job to the download list and saves it. */
@RunWith(RobolectricTestRunner::class)
class QueueDownloadTest {

    @Test
    fun queueingACandidateSavesAJob() {
        // The queued job starts at once: a local server gives it a file to fetch.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4") { exchange ->
            exchange.sendResponseHeaders(200, 4)
            exchange.responseBody.use { it.write(byteArrayOf(1, 2, 3, 4)) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication() as App
            val browser = BrowserViewModel(app)
            val url = "http://127.0.0.1:${server.address.port}/clip.mp4"
            val variant = MediaVariant("direct", "720p", null, 720, null, null, url, null, null)
            val candidate = VideoCandidate(
                4095, "c1", "Clip", StreamType.DIRECT, url, emptyMap<String, String>(), emptyMap<String, String>(),
                listOf(variant), emptyList<Any>(), null, null, false, false, null,
            )
            browser.candidateStreams.value = listOf(candidate)

            ActionHandler(0, browser, BrowserViewModel::class.java, "queueAll", "queueAll()V", 0, 18.toByte()).invoke()

            // The candidate is marked with the new job's id, and the job appears once it is built.
            val id = browser.queuedIds.value.getValue("c1")
            val deadline = System.currentTimeMillis() + 30_000
            while (app.downloads.items.value.none { it.id == id } && System.currentTimeMillis() < deadline) Thread.sleep(20)
            val job = app.downloads.items.value.single { it.id == id }
            assertEquals(JobKind.DIRECT, job.kind)
            assertEquals("Clip", job.title)

            // The list is saved: a store reading jobs.json finds the job.
            fun saved() = JobStore(File(app.filesDir, "jobs/jobs.json"), Logger2(emptyMap(), "test")).items.value
            val saveDeadline = System.currentTimeMillis() + 30_000
            while (saved().none { it.id == id } && System.currentTimeMillis() < saveDeadline) Thread.sleep(50)
            assertTrue(saved().any { it.id == id })
        } finally {
            server.stop(0)
        }
    }
}
