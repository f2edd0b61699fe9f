// Downloads an HLS job (JobKind.HLS): each stream's segments through SegmentDownloader2, the separate audio tracks and the WebVTT subtitles, joined into one MP4 with the subtitles embedded.
package unnamed

import dev.pridara.videodownloader.core.DownloadError
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class SegmentDownloader(
    private val source: JobSource,
    @JvmField val directory: File,
    @JvmField val fetcher: HttpFetcher,
    settings: FetchResponse,
    private val logger: Logger2,
) {
    @JvmField val maxRetries = settings.maxRetries

    /** Per stream: segment count, segments done and their bytes; the progress tracker (TaskRunner kind 19) sums them. */
    private val counters = LinkedHashMap<String, Counter2>()
    private val subtitleFiles = ArrayList<File>()

    /** The subtitle files saved next to the output. */
    fun outputs(): List<File> = subtitleFiles.toList()

    /** Downloads the video, its audio tracks and subtitles, joins them into one MP4 and returns it; [onStage] hears of the joining. */
    suspend fun downloadVideo(onProgress: (Long, Long?) -> Unit, onStage: (String) -> Unit): File {
        val tracker = TaskRunner(counters, ByteCount(), { p: Progress -> onProgress(p.bytesDone, p.info) }, 19.toByte())
        val video = downloadStream("video", source.url, null, tracker)
        val audioUrls = listOfNotNull(source.audioUrl) +
            source.extraAudio.mapNotNull { (it as SubtitleTrackInfo).url }.filter { it != source.audioUrl }
        val audio = audioUrls.mapIndexed { index, url -> downloadStream("audio_$index", url, null, tracker) }
        // A subtitle rendition is a media playlist of WebVTT segments; a plain .vtt address is the file itself.
        val subtitles = source.subtitles.withIndex().mapNotNull { (index, item) ->
            val track = item as SubtitleTrackInfo
            val url = track.url ?: return@mapNotNull null
            val text = fetcher.fetchText(url)
            val file = if (HlsParser.isValidTagLine(text)) {
                downloadStream("subtitles_$index", url, ".vtt", tracker, text)
            } else {
                File(directory, "subtitles_$index.vtt").also { writeFileAtomically(it, text.toByteArray()) }
            }
            subtitleFiles.add(file)
            track to WebvttUtil.collectCues(Regex("(?m)(?=^WEBVTT)").split(file.readText()).filter { !it.isBlank() })
        }
        // An fMP4 stream is an MP4 already; MPEG-TS segments, separate audio, and fMP4 fragments that take subtitles
        // (the track writer needs the joined MP4) are joined into one.
        val output = if (audio.isEmpty() && subtitles.isEmpty() && video.extension == "mp4") video else {
            onStage("join")
            File(directory, "joined.mp4").also { MultiAdapter(logger).assembleMp4(video, audio, it) { _: Double -> } }
        }
        if (subtitles.isNotEmpty()) writeTrackMetadata(output, emptyList(), subtitles, logger)
        return output
    }

    /** Downloads one media playlist's segments with SegmentDownloader2 and joins them into one file (.mp4 after an init segment). */
    private suspend fun downloadStream(name: String, url: String, extension: String?, tracker: Clock, text: String? = null): File {
        val playlist = HlsParser.parseMediaPlaylist(text ?: source.capturedPlaylists[url] as String? ?: fetcher.fetchText(url), url)
        if (playlist.segments.any { it.key?.isDrm == true }) {
            throw DownloadError(DownloadErrorKind.HTTP, "The stream is DRM-protected: $name")
        }
        val counter = Counter2(playlist.segments.size)
        synchronized(counters) { counters[name] = counter }
        SegmentDownloader2(playlist, extension, this, name, counter, AtomicInteger(), tracker).run()
        val ext = extension ?: if (playlist.segments.any { it.init != null }) ".m4s" else ".ts"
        val inits = playlist.segments.mapNotNull { it.init }.distinct()
        val out = File(directory, name + if (ext == ".m4s") ".mp4" else ext)
        out.outputStream().use { stream ->
            var lastInit: InitSegment? = null
            for (segment in playlist.segments) {
                val init = segment.init
                // The init segments SegmentDownloader2 wrote, each before the segments that follow it.
                if (init != null && init != lastInit) {
                    File(directory, "${name}_init_${inits.indexOf(init)}.mp4").inputStream().use { it.copyTo(stream) }
                    lastInit = init
                }
                val part = File(directory, "${name}_${segment.index}$ext")
                part.inputStream().use { it.copyTo(stream) }
                part.delete()
            }
        }
        logger.info("Downloaded $name: ${playlist.segments.size} segments, ${out.length()} bytes")
        return out
    }

    companion object {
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
