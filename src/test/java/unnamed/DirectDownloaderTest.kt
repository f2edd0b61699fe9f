package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A direct file arrives whole in the job directory, its progress counted up to the size the server gave. */
@RunWith(RobolectricTestRunner::class)
class DirectDownloaderTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun downloadsTheFileWithItsProgress() {
        val body = ByteArray(200_000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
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
            assertEquals(body.size.toLong() to body.size.toLong(), last)
        } finally {
            server.stop(0)
        }
    }
}
