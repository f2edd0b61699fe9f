// Runs a yt-dlp job (JobKind.YTDLP) for DownloadTaskCoroutine: VideoDownloadJob downloads into the job directory, joins the parts and embeds the subtitles.
package unnamed

import java.io.File

internal class YtDlpDownloader(
	yt: YtDlpManager,
	jobId: String,
	source: JobSource,
	private val outputDir: File,
	settings: FetchResponse,
	logger: Logger2,
) {
	// The job id names the yt-dlp run; the concurrent fragments follow maxRetries, which SegmentDownloader2 also takes as its HLS worker count.
	private val job = VideoDownloadJob(yt, jobId, source, outputDir, settings.maxRetries, logger)

	/** The WebVTT files yt-dlp saved next to the output. */
	fun outputs(): List<File> = outputDir.listFiles()?.filter { it.name.endsWith(".vtt") }.orEmpty()

	/** Downloads and returns the file; [onStage] hears "join" while the parts are joined. */
	suspend fun download(onProgress: (Long, Long?) -> Unit, onStage: (String) -> Unit): File {
		var joining = false
		return job.download({ onProgress(it.bytesDone, it.info) }) {
			if (!joining) {
				joining = true
				onStage("join")
			}
		}
	}
}
