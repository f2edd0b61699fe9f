// Downloads an HLS job (JobKind.HLS): each stream's segments (AES-128 keys decrypted), the separate audio tracks and WebVTT subtitles, joined into one file.
package unnamed

import dev.pridara.videodownloader.core.DownloadError
import java.io.File
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class SegmentDownloader(
    private val source: JobSource,
    @JvmField val directory: File,
    @JvmField val fetcher: HttpFetcher,
    settings: FetchResponse,
    private val logger: Logger2,
) {
    @JvmField val maxRetries = settings.maxRetries

    /** Per stream: segment count, segments done and their bytes (summed for the progress). */
    private val counters = LinkedHashMap<String, Counter2>()
    /** Key bytes by key URL, fetched once. */
    private val keys = ConcurrentHashMap<String, ByteArray>()
    private val subtitleFiles = ArrayList<File>()

    /** The subtitle files saved next to the output. */
    fun outputs(): List<File> = subtitleFiles.toList()

    /** Downloads the video and its audio tracks, joins them and returns the file; [onStage] hears of the joining. */
    suspend fun downloadVideo(onProgress: (Long, Long?) -> Unit, onStage: (String) -> Unit): File {
        val report = { onProgress(bytesDone(), estimatedTotal()) }
        val video = downloadStream("video", source.url, report)
        val audioUrls = listOfNotNull(source.audioUrl) +
            source.extraAudio.mapNotNull { (it as SubtitleTrackInfo).url }.filter { it != source.audioUrl }
        val audio = audioUrls.mapIndexed { index, url -> downloadStream("audio_$index", url, report) }
        for ((index, track) in source.subtitles.withIndex()) {
            val url = (track as SubtitleTrackInfo).url ?: continue
            val file = File(directory, "subtitles_$index.vtt")
            writeFileAtomically(file, fetcher.fetchBytes(url, null))
            subtitleFiles.add(file)
        }
        if (audio.isEmpty()) return video
        onStage("join")
        val joined = File(directory, "joined.mp4")
        MultiAdapter(logger).assembleMp4(video, audio, joined) { _: Double -> }
        return joined
    }

    /** Downloads one media playlist's segments into one file (.mp4 after an init segment, else .ts). */
    private suspend fun downloadStream(name: String, url: String, report: () -> Unit): File = coroutineScope {
        val text = source.capturedPlaylists[url] as String? ?: fetcher.fetchText(url)
        val playlist = HlsParser.parseMediaPlaylist(text, url)
        if (playlist.segments.any { it.key?.isDrm == true }) {
            throw DownloadError(DownloadErrorKind.HTTP, "The stream is DRM-protected: $name")
        }
        val counter = Counter2(playlist.segments.size)
        synchronized(counters) { counters[name] = counter }
        val queue = ConcurrentLinkedQueue(playlist.segments)
        val ext = if (playlist.segments.any { it.init != null }) ".m4s" else ".ts"
        List(WORKERS) {
            async {
                while (true) {
                    val segment = queue.poll() ?: break
                    val part = File(directory, "${name}_${segment.index}$ext")
                    if (!part.exists() || part.length() == 0L) {
                        writeFileAtomically(part, decrypt(segment, fetcher.fetchBytes(segment.uri, segment.range)))
                    }
                    counter.bytes.addAndGet(part.length())
                    counter.completed.incrementAndGet()
                    report()
                }
            }
        }.awaitAll()
        val out = File(directory, name + if (ext == ".m4s") ".mp4" else ".ts")
        out.outputStream().use { stream ->
            var lastInit: InitSegment? = null
            for (segment in playlist.segments) {
                val init = segment.init
                if (init != null && init != lastInit) {
                    stream.write(fetcher.fetchBytes(init.url, init.range))
                    lastInit = init
                }
                val part = File(directory, "${name}_${segment.index}$ext")
                part.inputStream().use { it.copyTo(stream) }
                part.delete()
            }
        }
        logger.info("Downloaded $name: ${playlist.segments.size} segments, ${out.length()} bytes")
        out
    }

    /** AES-128-CBC with the key file's 16 bytes; the IV is the key's IV, or else the segment's media sequence number. */
    private suspend fun decrypt(segment: PlaylistEntry, bytes: ByteArray): ByteArray {
        val key = segment.key ?: return bytes
        val keyUrl = key.url!!
        val keyBytes = keys[keyUrl] ?: fetcher.fetchBytes(keyUrl, null).also { keys[keyUrl] = it }
        val iv = key.iv?.let { hex ->
            val digits = hex.removePrefix("0x").removePrefix("0X")
            BigInteger(digits, 16).toByteArray().takeLast(16).toByteArray()
        } ?: BigInteger.valueOf(segment.sequence).toByteArray()
        val padded = ByteArray(16 - iv.size) + iv
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(padded))
        return cipher.doFinal(bytes)
    }

    private fun bytesDone(): Long = synchronized(counters) { counters.values.sumOf { it.bytes.get() } }

    /** The total extrapolated from the bytes per finished segment of each started stream. */
    private fun estimatedTotal(): Long? = synchronized(counters) {
        val started = counters.values.filter { it.completed.get() > 0 }
        if (started.isEmpty()) null
        else started.sumOf { it.bytes.get().toDouble() / it.completed.get() * it.total }.toLong()
    }

    companion object {
        /** How many segments of a stream are fetched at once. */
        private const val WORKERS = 4

        /** Writes [bytes] to a temporary file beside [target] and renames it, so a broken write leaves no partial segment. */
        @JvmStatic
        fun writeFileAtomically(target: File, bytes: ByteArray) {
            val tmp = File(target.path + ".tmp")
            tmp.writeBytes(bytes)
            if (!tmp.renameTo(target)) {
                target.delete()
                tmp.renameTo(target)
            }
        }
    }
}
