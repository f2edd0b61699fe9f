/*
 * Serves an HLS stream from a local HttpServer and downloads it with SegmentDownloader: an init
 * segment and three AES-128-CBC segments whose IV comes either from the media sequence or from the
 * key tag. The plaintext segments differ in length and content, so a wrong IV, order or join
 * changes the output. The playlist text itself is handed over in the JobSource rather than served.
 * The test then checks that the file is the init segment followed by the decrypted segments. It
 * also checks that the final progress equals the plaintext total.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An fMP4 HLS stream with AES-128 keys downloaded by SegmentDownloader (SegmentDownloader2's workers) from a server on 127.0.0.1: segments decrypted (IV from the key, or from the media sequence) and joined in order after the init segment. */
@RunWith(RobolectricTestRunner::class)
class SegmentDownloaderTest {

    private val key = ByteArray(16) { it.toByte() }
    /**
     * Lengths 1000, 1007 and 1014, each with its own byte pattern, totalling 3021 bytes.
     */
    private val plain = List(3) { i -> ByteArray(1000 + i * 7) { (it * (i + 3)).toByte() } }

    private fun encrypt(data: ByteArray, iv: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            // PKCS5 padding rounds each ciphertext up to a multiple of 16, so 1000 bytes encrypt
            // to 1008; the downloader must strip it.
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            doFinal(data)
        }

    /** The 16-byte big-endian IV of media sequence number [n]. */
    private fun ivOf(n: Int) = ByteArray(16).also { it[15] = n.toByte() }

    @Test
    fun downloadsAndDecryptsAes128Segments() {
        // Segments 0 and 1 (sequence 5 and 6) take their IV from the sequence; segment 2 names its IV.
        val explicitIv = ByteArray(16) { (0xA0 + it).toByte() }
        // 64 unencrypted bytes that must head the output as they are.
        val init = ByteArray(64) { (it + 1).toByte() }
        val bodies = mapOf(
            "/init.mp4" to init,
            "/key.bin" to key,
            "/s0.m4s" to encrypt(plain[0], ivOf(5)),
            "/s1.m4s" to encrypt(plain[1], ivOf(6)),
            "/s2.m4s" to encrypt(plain[2], explicitIv),
        )
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = bodies[exchange.requestURI.path]
                // Unknown paths answer 404 with length -1, meaning no body.
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                exchange.responseBody.use { if (body != null) it.write(body) }
            }
            start()
        }
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            // The explicit IV is written as lowercase hex after 0x in the second key tag.
            val hex = explicitIv.joinToString("") { "%02x".format(it) }
            // The first key tag has no IV, so s0 and s1 use sequences 5 and 6; the later tag with
            // IV applies to s2.
            val playlist = """
                #EXTM3U
                #EXT-X-TARGETDURATION:4
                #EXT-X-MEDIA-SEQUENCE:5
                #EXT-X-MAP:URI="init.mp4"
                #EXT-X-KEY:METHOD=AES-128,URI="key.bin"
                #EXTINF:4.0,
                s0.m4s
                #EXTINF:4.0,
                s1.m4s
                #EXT-X-KEY:METHOD=AES-128,URI="key.bin",IV=0x$hex
                #EXTINF:4.0,
                s2.m4s
                #EXT-X-ENDLIST
            """.trimIndent()
            // The playlist text is preloaded under its URL, since the server has no route for
            // media.m3u8.
            val source = JobSource(
                "$base/media.m3u8", null, emptyMap<String, String>(), mapOf("$base/media.m3u8" to playlist),
                "test-agent", null, false, null, emptyList<Any>(), emptyList<Any>(),
            )
            val dir = Files.createTempDirectory("hls").toFile()
            val logger = Logger2(emptyMap(), "test")
            var lastBytes = 0L
            val out: File = runBlocking {
                // The progress callback keeps only the latest byte count it is given.
                SegmentDownloader(source, dir, HttpFetcher(source, 1, logger), FetchResponse(), logger)
                    .downloadVideo({ done, _ -> lastBytes = done }) {}
            }
            assertArrayEquals(init + plain.reduce { a, b -> a + b }, out.readBytes())
            assertTrue(out.name.endsWith(".mp4"))
            // 3021 is the plaintext total, without the init segment and without the 3040 padded
            // ciphertext bytes.
            assertTrue(lastBytes == plain.sumOf { it.size }.toLong())
        } finally {
            server.stop(0)
        }
    }
}
