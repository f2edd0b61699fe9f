/*
 * Runs HttpFetcher.fetchBytes against a local HttpServer whose handler records each request's
 * Range, User-Agent and Referer headers in seen. It answers with 503s, a 404, or the requested
 * slice of content. The tests then check the returned bytes, how many requests were made and which
 * headers were sent.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import dev.pridara.videodownloader.core.DownloadError
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** HttpFetcher against a server on 127.0.0.1: a 503 is retried, the byte range and page headers are sent, a 404 is not retried. */
@RunWith(RobolectricTestRunner::class)
class HttpFetcherTest {

    /**
     * Ten ASCII bytes, so a slice is easy to read back as text.
     */
    private val content = "0123456789".toByteArray()
    /**
     * Synchronized because the server's handler thread appends while the test thread reads.
     */
    private val seen = Collections.synchronizedList(mutableListOf<Map<String, String?>>())

    /** Answers 503 to the first [failures] requests, then the asked-for range of [content] (404 for /missing). */
    private fun server(failures: Int): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val h = exchange.requestHeaders
                seen += mapOf("range" to h.getFirst("Range"), "ua" to h.getFirst("User-Agent"), "referer" to h.getFirst("Referer"))
                // "bytes=2-5" becomes [2, 5], and a missing header gives null.
                val range = h.getFirst("Range")?.removePrefix("bytes=")?.split('-')?.map { it.toInt() }
                val (status, body) = when {
                    exchange.requestURI.path == "/missing" -> 404 to ByteArray(0)
                    // The request is counted before this check, so with failures = 1 only the
                    // first request gets 503.
                    seen.size <= failures -> 503 to ByteArray(0)
                    // The header's end is inclusive, hence +1: bytes=2-5 gives copyOfRange(2, 6),
                    // which is "2345".
                    range != null -> 206 to content.copyOfRange(range[0], range[1] + 1)
                    else -> 200 to content
                }
                // -1 tells HttpServer that the response has no body.
                exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }

    /**
     * The source's referer and the user agent "test-agent" are the values the server must see on
     * each request.
     */
    private fun fetcher() = HttpFetcher(
        JobSource("", null, mapOf("referer" to "https://page.test/watch"), emptyMap<String, String>(), "test-agent", null, false, null, emptyList<Any>(), emptyList<Any>()),
        3,
        Logger2(emptyMap(), "test"),
    )

    @Test
    fun transientErrorIsRetriedAndTheByteRangeIsFetched() {
        val server = server(failures = 1)
        try {
            val url = "http://127.0.0.1:${server.address.port}/seg.ts"
            // ByteRange(4, 2) means 4 bytes from offset 2, which goes out as "bytes=2-5".
            val bytes = runBlocking { fetcher().fetchBytes(url, ByteRange(4, 2)) }
            assertArrayEquals("2345".toByteArray(), bytes)
            // One 503, then one successful retry.
            assertEquals(2, seen.size)
            assertEquals(mapOf("range" to "bytes=2-5", "ua" to "test-agent", "referer" to "https://page.test/watch"), seen[1])
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun clientErrorFailsAtOnce() {
        val server = server(failures = 0)
        try {
            runBlocking { fetcher().fetchBytes("http://127.0.0.1:${server.address.port}/missing", null) }
            fail("a 404 must throw")
        } catch (e: DownloadError) {
            assertEquals(404, e.httpCode)
            // A 404 is tried once only, and with no range given no Range header is sent.
            assertEquals(1, seen.size)
            assertNull(seen[0]["range"])
        } finally {
            server.stop(0)
        }
    }
}
