// Downloads a direct job whose audio comes as separate files (JobKind.DIRECT with an audio URL or extra audio): each file with DirectDownloader, then joined into one MP4.
package unnamed

import java.io.File

class DirectTracksDownloader(
    private val source: JobSource,
    private val outputDir: File,
    private val client: HttpFetcher,
    private val logger: Logger2,
) {
    /** Downloads the video and each audio file, joins them and returns the joined file; [onStage] hears of the joining. */
    suspend fun download(onProgress: (Long, Long?) -> Unit, onStage: (String) -> Unit): File {
        val urls = listOf(source.url) + listOfNotNull(source.audioUrl) +
            source.extraAudio.mapNotNull { (it as SubtitleTrackInfo).url }.filter { it != source.url && it != source.audioUrl }
        // Bytes of the files already done, so the progress counts on across the files.
        var before = 0L
        val files = urls.mapIndexed { index, url ->
            val dir = File(outputDir, "part_$index").apply { mkdirs() }
            val file = DirectDownloader(url, dir, client, logger).download { done, total ->
                onProgress(before + done, total?.plus(before))
            }
            before += file.length()
            file
        }
        onStage("join")
        val joined = File(outputDir, "joined.mp4")
        MultiAdapter(logger).assembleMp4(files.first(), files.drop(1), joined) { _: Double -> }
        return joined
    }
}
