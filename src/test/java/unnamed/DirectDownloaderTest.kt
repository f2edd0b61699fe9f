package unnamed

import android.net.Uri
import android.provider.MediaStore
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import dev.pridara.videodownloader.App
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A direct file arrives whole in the job directory, its progress counted up to the size the server gave; a part kept from a pause goes on
 * with a byte range, and a resumed job's run starts only once its paused run has ended.
 */
@RunWith(RobolectricTestRunner::class)
class DirectDownloaderTest {
    @get:Rule
    val dir = TemporaryFolder()

    private val body = ByteArray(200_000) { (it % 251).toByte() }

    /** Downloads the file from a server on 127.0.0.1 that answers with [answer]; the file and the last progress. */
    private fun download(answer: (HttpExchange) -> Unit): Pair<File, Pair<Long, Long?>?> {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4", answer)
        server.start()
        try {
            val log = Logger2(emptyMap(), "test")
            val source = JobSource("", null, emptyMap<String, String>(), emptyMap<String, String>(), "UA", null, false, null, emptyList<Any>(), emptyList<Any>())
            var last: Pair<Long, Long?>? = null
            val file = runBlocking {
                DirectDownloader("http://127.0.0.1:${server.address.port}/clip.mp4", dir.root, HttpFetcher(source, 3, log), log)
                    .download { done, total -> last = done to total }
            }
            return file to last
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun downloadsTheFileWithItsProgress() {
        val (file, last) = download { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        assertArrayEquals(body, file.readBytes())
        assertEquals(body.size.toLong() to body.size.toLong(), last)
    }

    @Test
    fun aPausedPartGoesOnWithARange() {
        // The part a pause left in the job directory.
        dir.newFile("download").writeBytes(body.copyOf(80_000))
        val ranges = ArrayList<String?>()
        val (file, last) = download { exchange ->
            val range = exchange.requestHeaders.getFirst("Range").also { ranges.add(it) }
            val from = range?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
            exchange.sendResponseHeaders(if (range == null) 200 else 206, (body.size - from).toLong())
            exchange.responseBody.use { it.write(body, from, body.size - from) }
        }
        assertEquals(listOf<String?>("bytes=80000-"), ranges)
        assertArrayEquals(body, file.readBytes())
        assertEquals(body.size.toLong() to body.size.toLong(), last)
    }

    @Test
    fun aResumedJobRunsOnceItsPausedRunHasEnded() {
        val app = RuntimeEnvironment.getApplication() as App
        Robolectric.setupContentProvider(HlsDownloadTest.Downloads::class.java, MediaStore.AUTHORITY)
        val saved = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1"), saved)
        val whole = ByteArray(1_000_000) { (it % 251).toByte() }
        val part = File(app.downloads.jobsDir, "r/download")
        // Each answer sends 100,000 bytes, then stalls until the test lets it go on; each asked range is kept with the part's length then.
        val goOn = Semaphore(0)
        val asked = Collections.synchronizedList(ArrayList<Pair<String?, Long>>())
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/clip.mp4") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range").also { asked.add(it to part.length()) }
            val from = range?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
            exchange.sendResponseHeaders(if (range == null) 200 else 206, (whole.size - from).toLong())
            runCatching {
                exchange.responseBody.use {
                    it.write(whole, from, 100_000)
                    it.flush()
                    goOn.tryAcquire(30, TimeUnit.SECONDS)
                    it.write(whole, from + 100_000, whole.size - from - 100_000)
                }
            }
        }
        server.start()
        try {
            val source = JobSource("http://127.0.0.1:${server.address.port}/clip.mp4", null, emptyMap<String, String>(), emptyMap<String, String>(), "UA",
                null, false, null, emptyList<Any>(), emptyList<Any>())
            app.downloads.store.items.value = listOf(
                Job("r", 1000L, JobKind.DIRECT, "clip", "https://example.com/r", "example.com", null, null, "clip.mp4", source, DownloadStatus2.QUEUED,
                    0.0, 0L, null, null, null, null, null, null, null, false, emptyList<String>(), null),
            )
            fun job() = app.downloads.store.items.value.single()
            // The card's Pause and Resume (ActionCoroutine variant 2).
            fun act(action: JobAction) {
                val before = job().status
                JobItemParts.action(app.downloads, job(), action).invoke()
                waitFor { job().status != before }
            }
            app.downloads.processQueue()
            waitFor { part.length() == 100_000L }

            // Paused while the server stalls, then resumed: the paused run is still in its read, so no second run asks the server.
            act(JobAction.PAUSE)
            act(JobAction.RESUME)
            Thread.sleep(1000)
            assertEquals(listOf(null to 0L), asked)
            assertEquals(DownloadStatus2.QUEUED, job().status)

            // Once the stalled read ends, the next run asks from the part's end; a second Pause stops it, and a Resume finishes the file.
            goOn.release()
            waitFor { asked.size == 2 && part.length() == asked[1].second + 100_000 }
            act(JobAction.PAUSE)
            goOn.release(2)
            act(JobAction.RESUME)
            waitFor { job().status == DownloadStatus2.COMPLETED }
            assertEquals(3, asked.size)
            asked.drop(1).forEach { (range, length) -> assertEquals("bytes=$length-", range) }
            assertArrayEquals(whole, saved.toByteArray())
        } finally {
            server.stop(0)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("not reached in 30 s")
            Thread.sleep(20)
        }
    }
}
