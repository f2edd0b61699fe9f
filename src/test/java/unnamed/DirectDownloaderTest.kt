package unnamed

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A direct file arrives whole in the job directory, its progress counted up to the size the server gave; a part kept from a pause goes on with a byte range. */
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
}
