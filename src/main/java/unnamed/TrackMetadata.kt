// Track metadata of a joined MP4: the audio tracks' language and default flag, and the WebVTT cues embedded as subtitle tracks (EqualityPolicy.rewriteMetadata).
package unnamed

import java.io.File

/** One audio track of a joined MP4, in track order: its language (ISO 639-2; null keeps the muxed one) and whether it is the enabled, default track. */
class AudioTrackInfo(@JvmField val language: String?, @JvmField val enabled: Boolean)

/** The cues of one subtitle track and its language, embedded as a timed-text track. */
class CueTrack(@JvmField val cues: List<SubtitleCue>, @JvmField val language: String)

/** Writes [audioTracks] and the subtitle [subtitles] into [file]; a failure leaves the file as muxed and is logged. */
fun writeTrackMetadata(file: File, audioTracks: List<AudioTrackInfo>, subtitles: List<Pair<SubtitleTrackInfo, List<*>>>, logger: Logger2) {
	val cueTracks = subtitles.map { (track, cues) -> @Suppress("UNCHECKED_CAST") CueTrack(cues as List<SubtitleCue>, WebvttUtil.normalizeLanguage(track.language) ?: "und") }
	try {
		EqualityPolicy.rewriteMetadata(file, ArrayList(audioTracks), ArrayList(cueTracks))
		logger.info("Track metadata written: " + audioTracks.size + " audio, " + cueTracks.size + " subtitles")
	} catch (e: Exception) {
		logger.warn("Track metadata not written: " + e.message)
	}
}
