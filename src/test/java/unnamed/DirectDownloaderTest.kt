package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A direct file: a busy server is asked again, and a transfer that breaks off goes on with a byte range. */
@RunWith(RobolectricTestRunner::class)
class DirectDownloaderTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun retriesAndResumesWithARange() {
        val body = ByteArray(200_000) { (it % 251).toByte() }
        val ranges = Collections.synchronizedList(ArrayList<String?>())
        var calls = 0
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range")
            ranges.add(range)
            calls++
            when {
                // Busy first: HttpFetcher retries a 503.
                calls == 1 -> exchange.sendResponseHeaders(503, -1)
                // Then half the file and the connection drops.
                range == null -> {
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.write(body, 0, body.size / 2)
                    exchange.responseBody.flush()
                }
                else -> {
                    val from = range.removePrefix("bytes=").substringBefore('-').toInt()
                    exchange.responseHeaders.add("Content-Range", "bytes $from-${body.size - 1}/${body.size}")
                    exchange.sendResponseHeaders(206, (body.size - from).toLong())
                    exchange.responseBody.write(body, from, body.size - from)
                }
            }
            runCatching { exchange.close() }
        }
        server.start()
        try {
            val log = Logger2(emptyMap(), "test")
            val source = JobSource("", null, emptyMap<String, String>(), emptyMap<String, String>(), "UA", null, false, null, emptyList<Any>(), emptyList<Any>())
            var last: Pair<Long, Long?>? = null
            val file = runBlocking {
                DirectDownloader("http://127.0.0.1:${server.address.port}/clip.mp4", dir.root, HttpFetcher(source, 3, log), log)
                    .download { done, total -> last = done to total }
            }
            assertArrayEquals(body, file.readBytes())
            assertEquals(listOf(null, null, "bytes=${body.size / 2}-"), ranges.toList())
            assertEquals(body.size.toLong() to body.size.toLong(), last)
        } finally {
            server.stop(0)
        }
    }
}
