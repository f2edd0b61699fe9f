/*
 * Runs yt-dlp for one request into outputDir, then picks the files to return by their track MIME
 * types, not their names. When extras are requested for a non-WebM video, AAC audio parts are
 * muxed with the video into joined.mp4, cues are gathered from the matching .vtt files, and track
 * metadata is written. Otherwise one video part and one audio part are joined, or a single part is
 * returned. formatLanguages is handed to the output-line handler during execute and read
 * afterwards on the extras path.
 */
package unnamed

import android.media.MediaExtractor
import android.media.MediaFormat
import dev.pridara.videodownloader.core.DownloadError
import dev.pridara.videodownloader.ytdlp.YtDlpService.Failure
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import unnamed.FileUtils.isWebm
import unnamed.Language as UiLanguage

/** The yt-dlp run's argument and output-line handlers, failures, error kinds and WebVTT helpers under the names this file gives them. */
typealias ArgumentsBuilder = TextMenuAndCommandFunction
typealias OutputLineHandler = YtDlpOutputHandler
typealias ItemFailure = Formatter2
typealias ErrorKind = DownloadErrorKind
typealias MediaText = WebvttUtil

/** Downloads one item with yt-dlp and returns the resulting media file. */
internal class VideoDownloadJob(
	val service: YtDlpManager,
	val url: String,
	@JvmField val request: JobSource,
	@JvmField val outputDir: File,
	@JvmField val priority: Int,
	@JvmField val logger: Logger2,
) {
	/**
	 * Set only on the extras path, to the names and failures of subtitle tracks that produced no
	 * cues.
	 */
	var subtitleTracks: List<Pair<String, ItemFailure>> = emptyList()

	suspend fun download(progress: (Progress) -> Unit, control: (Double) -> Unit): File {
		val format = request.formatSelector ?: YtDlpFormats.buildFormatSelector(null, Provider.BEST)
		logger.log(
			LogLevel.INFO,
			"" + format + if (request.audioOnly) " (audio only)" else "",
			emptyMap(),
		)

		// These refs are passed to the output-line handler, so it can update them during execute.
		val stageSeen = Ref.LongRef()
		val lineSeen = Ref.LongRef()
		val lastLine = Ref.ObjectRef<Any?>()
		// Tracks without a language are dropped from the list given to the argument builder.
		val languages = request.subtitles.mapNotNull { (it as SubtitleTrackInfo).language }
		val formatLanguages = Ref.ObjectRef<Map<String, String>>()
		// Starts empty, so the lookups after execute work even if nothing was recorded.
		formatLanguages.element = emptyMap()
		service.execute(
			url,
			request.link,
			ArgumentsBuilder(format, this, languages, 1),
			OutputLineHandler(lineSeen, stageSeen, lastLine, progress, this, formatLanguages, 1),
		)

		// Collect downloaded parts and pick video/audio — by CONTENT, not name.
		val sorted: List<File> = outputDir.listFiles(YtDlpFormats::isOutputFile)
			?.filter { it.length() > 0L }
			?.sortedBy { it.name }
			?: emptyList()
		// Subtitle files stay in sorted for the cue lookup below but are excluded from picking
		// media.
		val files = sorted.filter { f -> !f.name.endsWith(".vtt") }
		if (files.isEmpty()) {
			// Takes the primary subtag of the default locale, for example ru-RU gives ru, to pick
			// the message language.
			val lang = Locale.getDefault().toLanguageTag()?.lowercase(Locale.ROOT)?.split('-', '_')?.first()
			val message = when (if (lang == "ru") UiLanguage.RU else UiLanguage.EN) {
				UiLanguage.EN -> "yt-dlp finished without an error but downloaded nothing."
				UiLanguage.RU -> ""
			}
			throw Failure(message)
		}
		val video = files.firstOrNull { containsMimeType(it, "video/") }

		if (request.hasExtras() && video != null && !request.audioOnly && !isWebm(video)) {
			val languagesByFormat = formatLanguages.element
			val formatOrder = languagesByFormat.keys.toList()
			val aacParts = ArrayList<File>()
			for (part in files) {
				if (part != video) {
					val isAudio = containsMimeType(part, "audio/")
					// Non-AAC audio is only logged; only parts whose MIME contains audio/mp4a are
					// muxed.
					if (isAudio && !containsMimeType(part, "audio/mp4a")) {
						logger.log(LogLevel.WARNING, "Not AAC, left out: " + part.name, emptyMap())
					}
					if (isAudio && containsMimeType(part, "audio/mp4a")) {
						aacParts.add(part)
					}
				}
			}
			// Orders the AAC parts by their format ids against the order of the keys in
			// formatLanguages.
			val audioParts = aacParts.sortedBy { YtDlpFormats.orderOf(formatOrder, it.name) }
			// A part maps to null when its name has no format id or the id has no recorded
			// language.
			val partLanguages = audioParts.associateWith { part ->
				YtDlpFormats.formatIdOf(part.name)?.let { languagesByFormat[it] }
			}

			val joined = File(outputDir, "joined.mp4")
			logger.log(
				LogLevel.INFO,
				"Joining " + video.name + " + " + audioParts.joinToString { it.name } + "" + joined.name,
				emptyMap(),
			)
			// The returned parts are indexed below and looked up in partLanguages.
			val muxedAudio = MultiAdapter(logger).assembleMp4(video, audioParts, joined, control)

			val failures = ArrayList<Pair<String, ItemFailure>>()
			// The .vtt file matches a track when its middle name part equals the track's language
			// code. Its text is split before each WEBVTT header, so concatenated documents become
			// separate blocks, and blank pieces are dropped.
			val subtitles = (request.subtitles as List<SubtitleTrackInfo>).mapNotNull { track ->
				val vtt = sorted.firstOrNull { part ->
					Regex("^output\\.(.+)\\.vtt$").matchEntire(part.name)?.groupValues?.get(1) == track.languageCode
				}
				val cues = vtt?.let { file ->
					WebvttUtil.collectCues(Regex("(?m)(?=^WEBVTT)").split(file.readText()).filter { !it.isBlank() })
				} ?: emptyList<SubtitleCue>()
				// A missing file and a file with no cues both count as a failure, and the track is
				// left out of subtitles.
				if (cues.isEmpty()) {
					val lang = Locale.getDefault().toLanguageTag()?.lowercase(Locale.ROOT)?.split('-', '_')?.first()
					val uiLanguage = if (lang == "ru") UiLanguage.RU else UiLanguage.EN
					val label = track.languageCode ?: track.name
					val message = when (uiLanguage) {
						UiLanguage.EN -> "yt-dlp did not save the subtitles \u201c" + label + ""
						UiLanguage.RU -> "" + label + ""
					}
					val failure = ItemFailure.of("subtitles", DownloadError(ErrorKind.TOOL, message))
					logger.log(
						LogLevel.WARNING,
						"Subtitles \u00ab" + track.name + "\u00bb left out: " + failure.message,
						emptyMap(),
					)
					failures.add(Pair(track.name, failure))
					null
				} else {
					Pair(track, cues)
				}
			}
			subtitleTracks = failures

			// Only the first audio track falls back to the requested language and is marked as default.
			val defaultLanguage = request.audioLanguage
			// For example, with two muxed parts where only the second has a known language, index
			// 0 takes request.audioLanguage and is the default, and index 1 keeps its own
			// language.
			val audioTracks = muxedAudio.mapIndexed { index, part ->
				val language = partLanguages[part] ?: if (index == 0) defaultLanguage else null
				AudioTrackInfo(MediaText.languageTag(language), index == 0)
			}
			writeTrackMetadata(joined, audioTracks, subtitles, logger)
			return joined
		}

		val audio = files.firstOrNull { it != video && containsMimeType(it, "audio/") }
		if (video != null && audio != null && files.size != 1) {
			// The joined file takes the .webm extension for a WebM video and .mp4 otherwise.
			val joined = File(outputDir, if (isWebm(video)) "joined.webm" else "joined.mp4")
			logger.log(LogLevel.INFO, "Joining " + video.name + " + " + audio.name + "" + joined.name, emptyMap())
			MultiAdapter(logger).assembleMp4(video, listOf(audio), joined, control)
			return joined
		}
		// Returns the video part, or the first sorted part when none has a video track.
		return video ?: files.first()
	}

	companion object {
		/**
		 * Returns true when any track's MIME string contains mime as a substring, so audio/
		 * matches any audio track. Any exception gives false, and the extractor is released once
		 * the data source is set.
		 */
		fun containsMimeType(file: File, mime: String): Boolean =
			runCatching {
				val extractor = MediaExtractor()
				extractor.setDataSource(file.path)
				try {
					(0 until extractor.trackCount).any { i ->
						extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.contains(mime) == true
					}
				} finally {
					extractor.release()
				}
			}.getOrDefault(false)
	}
}
