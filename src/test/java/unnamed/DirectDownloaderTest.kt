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
        val saved = savedDownloads(app)
        val whole = ByteArray(1_000_000) { (it % 251).toByte() }
        val part = File(app.downloads.jobsDir, "r/download")
        // Each answer sends 98,304 bytes, then stalls until the test lets it go on; each asked range is kept with the part's length then.
        val goOn = Semaphore(0)
        val asked = Collections.synchronizedList(ArrayList<Pair<String?, Long>>())
        val server = rangeServer(whole, { asked.add(it to part.length()) }) { sent -> if (sent == 98_304) goOn.tryAcquire(30, TimeUnit.SECONDS) }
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
            waitFor { part.length() == 98_304L }

            // Paused while the server stalls, then resumed: the paused run is still in its read, so no second run asks the server.
            act(JobAction.PAUSE)
            act(JobAction.RESUME)
            Thread.sleep(1000)
            assertEquals(listOf(null to 0L), asked)
            assertEquals(DownloadStatus2.QUEUED, job().status)

            // Once the stalled read ends, the next run asks from the part's end; a second Pause stops it, and a Resume finishes the file.
            goOn.release()
            waitFor { asked.size == 2 && part.length() == asked[1].second + 98_304 }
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
}

/** Waits until [condition] holds, for at most [seconds]. */
internal fun waitFor(seconds: Int = 30, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("not reached in $seconds s")
        Thread.sleep(20)
    }
}

/** The device's Downloads collection (HlsDownloadTest.Downloads) taking the saved file, which the returned stream gets. */
internal fun savedDownloads(app: App): ByteArrayOutputStream {
    Robolectric.setupContentProvider(HlsDownloadTest.Downloads::class.java, MediaStore.AUTHORITY)
    return ByteArrayOutputStream().also {
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1"), it)
    }
}

/**
 * A media server on 127.0.0.1 that serves [whole] at /clip.mp4, from a byte range when asked, 16,384 bytes at a time; [asked] gets each
 * request's Range header and [sent] the bytes its answer has sent so far, after each piece.
 */
internal fun rangeServer(whole: ByteArray, asked: (String?) -> Unit, sent: (Int) -> Unit): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/clip.mp4") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range").also(asked)
            val from = range?.removePrefix("bytes=")?.substringBefore("-")?.toInt() ?: 0
            exchange.responseHeaders.add("Content-Type", "video/mp4")
            if (range != null) exchange.responseHeaders.add("Content-Range", "bytes $from-${whole.size - 1}/${whole.size}")
            exchange.sendResponseHeaders(if (range == null) 200 else 206, (whole.size - from).toLong())
            runCatching {
                exchange.responseBody.use {
                    for (at in from until whole.size step 16384) {
                        val end = minOf(at + 16384, whole.size)
                        it.write(whole, at, end - at)
                        it.flush()
                        sent(end - from)
                    }
                }
            }
        }
        start()
    }
