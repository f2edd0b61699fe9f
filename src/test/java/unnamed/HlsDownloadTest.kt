/*
 * Downloads an HLS video end to end inside Robolectric: a local HttpServer serves a media playlist
 * with an init map, two fMP4 fragments and a two-part WebVTT subtitle playlist, and the download
 * is started by clicking the panel's download button. Shadows replace MediaExtractor and
 * MediaMuxer, so the join sees one video track and writes the init segment built by box and ints.
 * awaitEnd polls the download list until the job completes or fails, and the saved bytes are then
 * checked box by box and track by track. A second test serves HTML as the media playlist and
 * expects the job to fail and its work folder to be gone.
 */
package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import com.sun.net.httpserver.HttpServer
import dev.pridara.videodownloader.App
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** HLS: a video queued from the found-videos panel downloads from a media server on 127.0.0.1, its fMP4 fragments joined with its subtitle track embedded (the device's extractor and muxer played by the test); a broken playlist fails the job. */
@RunWith(RobolectricTestRunner::class)
class HlsDownloadTest {
    /** The device's Downloads collection, as far as saving asks it: a new entry's address. */
    class Downloads : ContentProvider() {
        override fun onCreate() = true
        /**
         * The new entry's address is the collection URI with the segment "1" appended, so saving
         * gets a URI to write to.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "1")
        /**
         * The saved entry is never read back through a query, so there is no cursor to return.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** The device's extractor, as far as the join asks it: the file's video track (its samples left out). */
    @Implements(MediaExtractor::class)
    class Extractor {
        @Implementation fun setDataSource(path: String) {}
        @Implementation fun getTrackCount() = 1
        @Implementation fun getTrackFormat(index: Int): MediaFormat = MediaFormat.createVideoFormat("video/avc", 1280, 720)
        /**
         * A negative size tells the caller there are no samples to copy, so only the track format
         * reaches the muxer.
         */
        @Implementation fun readSampleData(buffer: ByteBuffer, offset: Int) = -1
    }

    /** The device's muxer, as far as the join asks it: the plain MP4 it writes (ftyp, moov with the video track). */
    @Implements(MediaMuxer::class)
    class Muxer {
        private lateinit var path: String
        /**
         * The Robolectric constructor shadow only records the output path, which stop needs later.
         */
        @Implementation fun __constructor__(path: String, format: Int) { this.path = path }
        @Implementation fun addTrack(format: MediaFormat) = 0
        @Implementation fun start() {}
        /**
         * The output file only ever holds the init segment, a plain MP4 with one video track,
         * whatever samples were fed in.
         */
        @Implementation fun stop() { File(path).writeBytes(initSegment()) }
        @Implementation fun release() {}
    }

    companion object {
        /**
         * Builds an MP4 box: a 4-byte big-endian size that counts the 8-byte header, the 4-byte
         * type, then the parts joined in order. For example, a 500-byte mdat payload gives the
         * size 508.
         */
        private fun box(type: String, vararg parts: ByteArray): ByteArray {
            val payload = parts.fold(ByteArray(0)) { all, part -> all + part }
            return ByteBuffer.allocate(8).putInt(payload.size + 8).put(type.toByteArray()).array() + payload
        }

        /**
         * Each value becomes 4 big-endian bytes, ByteBuffer's default order, so ints(1, 2) is 8
         * bytes.
         */
        private fun ints(vararg values: Int): ByteArray = values.fold(ByteArray(0)) { all, v -> all + ByteBuffer.allocate(4).putInt(v).array() }

        /** An fMP4 stream's init segment (ftyp, moov with one video track). */
        private fun initSegment(): ByteArray {
            val mvhd = box("mvhd", ints(0, 0, 0, 1000, 8000) + ByteArray(80) + ints(2))
            val tkhd = box("tkhd", ints(3, 0, 0, 1, 0, 8000) + ByteArray(68))
            val mdhd = box("mdhd", ints(0, 0, 0, 90000, 720000) + byteArrayOf(0x55, 0xc4.toByte(), 0, 0))
            val hdlr = box("hdlr", ints(0, 0) + "vide".toByteArray() + ints(0, 0, 0) + byteArrayOf(0))
            // The handler type "vide" is what marks the track as video, and the test later reads
            // it back as the first track's handler.
            return box("ftyp", "isom".toByteArray(), ints(0)) + box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr)))
        }
    }

    /**
     * Port 0 lets the OS choose a free port, which callers read back from server.address.port.
     * Each request path is looked up in bodies as it stands.
     */
    private fun serve(bodies: Map<String, ByteArray>): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = bodies[exchange.requestURI.path]
                // An unknown path gets 404 and the length -1, which tells HttpServer that no body
                // follows.
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                // Closing the response body completes the exchange, even when nothing was written.
                exchange.responseBody.use { if (body != null) it.write(body) }
            }
            start()
        }

    /**
     * The variant's URI points straight at the media playlist, and its subtitle group "subs"
     * matches the group of the tracks passed in.
     */
    private fun candidate(base: String, subtitles: List<SubtitleTrack>): VideoCandidate {
        val variant = MediaVariant("v0", "720p", 1280, 720, null, null, "$base/video.m3u8", null, "subs")
        return VideoCandidate(
            "hls:video", "Clip", StreamType.HLS, "$base/master.m3u8", emptyMap<String, String>(), emptyMap<String, String>(),
            listOf(variant), emptyList<Any>(), 8.0, null, false, false, subtitles,
        )
    }

    /**
     * Polls every 50 ms for up to 60 s until the job is COMPLETED or FAILED. On timeout it throws
     * with the job as last seen, or null if it never appeared.
     */
    private fun awaitEnd(app: App, id: String): Job {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            val job = app.downloads.items.value.firstOrNull { it.id == id }
            if (job != null && (job.status == DownloadStatus2.COMPLETED || job.status == DownloadStatus2.FAILED)) return job
            Thread.sleep(50)
        }
        throw AssertionError("the job did not end: " + app.downloads.items.value.firstOrNull { it.id == id })
    }

    @Test
    @Config(shadows = [Extractor::class, Muxer::class])
    fun queuedFromThePanelWithItsSubtitlesEmbedded() {
        // Two moof/mdat fragments, each moof holding its index and the mdats 500 and 501 bytes
        // long, so each fragment's bytes differ.
        val fragments = List(2) { i -> box("moof", ints(i)) + box("mdat", ByteArray(500 + i) { it.toByte() }) }
        val server = serve(
            mapOf(
                "/video.m3u8" to """
                    #EXTM3U
                    #EXT-X-TARGETDURATION:4
                    #EXT-X-MAP:URI="init.mp4"
                    #EXTINF:4.0,
                    s0.m4s
                    #EXTINF:4.0,
                    s1.m4s
                    #EXT-X-ENDLIST
                """.trimIndent().toByteArray(),
                "/init.mp4" to initSegment(),
                "/s0.m4s" to fragments[0],
                "/s1.m4s" to fragments[1],
                "/subs.m3u8" to """
                    #EXTM3U
                    #EXT-X-TARGETDURATION:4
                    #EXTINF:4.0,
                    sub0.vtt
                    #EXTINF:4.0,
                    sub1.vtt
                    #EXT-X-ENDLIST
                """.trimIndent().toByteArray(),
                "/sub0.vtt" to "WEBVTT\n\n00:00.500 --> 00:01.500\nHello\n".toByteArray(),
                "/sub1.vtt" to "WEBVTT\n\n00:04.000 --> 00:05.000\nAgain\n".toByteArray(),
            ),
        )
        try {
            val app = RuntimeEnvironment.getApplication() as App
            // The port is only known once the server has bound, so every URL is built from it.
            val base = "http://127.0.0.1:${server.address.port}"
            // The host's part: the Downloads collection takes the saved file.
            val saved = savedDownloads(app)

            val browser = BrowserViewModel(app)
            // The track's group "subs" is the variant's subtitle group, and its URI is the
            // subtitle playlist with the two VTT segments.
            val streams = listOf(candidate(base, listOf(SubtitleTrack("s0", "English", "en", "subs", "$base/subs.m3u8"))))
            // Collects each job id the panel hands to its download callback.
            val ids = ArrayList<String>()
            SectionHost { composer, _ ->
                FoundPanel.streamsDialog(browser, streams, { Unit }, { id -> ids.add(id as String); Unit }, { Unit }, composer, 0)
                Unit
            }.use { host ->
                host.await("foundDownload")[0].config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
                host.await("foundPanel")
            }
            // single() also asserts that the click queued exactly one job.
            val job = awaitEnd(app, ids.single())
            // job.error serves as the assertion message, so a failed join shows why.
            assertEquals(job.error, DownloadStatus2.COMPLETED, job.status)
            assertEquals(JobKind.HLS, job.kind)

            // The saved MP4: the joined file (no fragment left) with the cues' mdat before its moov, which holds
            // the video track, then the subtitle track in English with both cues' segments.
            val file = File.createTempFile("saved", ".mp4").apply { writeBytes(saved.toByteArray()) }
            // Exactly these three top-level boxes: the moof fragments are gone, and the subtitle
            // cues' mdat precedes the moov.
            assertEquals(listOf("ftyp", "mdat", "moov"), EqualityPolicy.parseBoxes(0, file.readBytes(), file.length().toInt()).map { it.type })
            val tracks = EqualityPolicy.readTrackInfos(file).map { it as TrackInfo }
            assertEquals(listOf("vide", "sbtl"), tracks.map { it.handler })
            // The track was given as "en" and is stored as the three-letter code "eng".
            assertEquals("eng", tracks[1].language)
            // Cue text is plain in the file's bytes, so decoding them as UTF-8 finds both cues,
            // one from each VTT segment.
            val text = String(file.readBytes(), Charsets.UTF_8)
            assertTrue(text.contains("Hello") && text.contains("Again"))
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0)
        }
    }

    @Test
    fun aBrokenMediaPlaylistFailsTheJob() {
        // An HTML page where the media playlist should be.
        val server = serve(mapOf("/video.m3u8" to "<html><body>Not found</body></html>".toByteArray()))
        try {
            val app = RuntimeEnvironment.getApplication() as App
            val base = "http://127.0.0.1:${server.address.port}"
            // Submitted straight to the download manager with variant "v0", with no panel
            // involved.
            val id = app.downloads.submit(candidate(base, emptyList()), null, null, "$base/page", "test-agent", "v0", "")
            val job = awaitEnd(app, id)
            assertEquals(DownloadStatus2.FAILED, job.status)
            // The HTML body is not a media playlist, so no video track reaches the mp4 assembly
            // and the job fails with this message.
            assertEquals("Could not assemble the mp4: no video track", job.error)
            // A failed job leaves no work folder under filesDir/jobs.
            assertTrue(Files.notExists(File(app.filesDir, "jobs/$id").toPath()))
        } finally {
            server.stop(0)
        }
    }
}
