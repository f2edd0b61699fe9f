// The browser's cloud fetch of a found video (RemoteJob): what BrowserViewModel.sendToRemote builds and the cloud API body it becomes.
package unnamed

/** A found video the cloud is to download: the page, the chosen source and tracks, and how to request them. */
data class RemoteJob(
    val pageUrl: String,
    val pageTitle: String?,
    val name: String,
    /** "hls", "dash", "direct" or "ytdlp". */
    val kind: String,
    val sourceUrl: String,
    val audioUrl: String?,
    val formatSelector: String?,
    val maxHeight: Int?,
    val formatLabel: String?,
    val audioLabel: String?,
    val headers: Map<String, String>?,
    val cookies: List<CloudFetchCookie>?,
    val deviceId: String?,
    val audioLanguage: String?,
    val audioTracks: List<CloudFetchTrack>?,
    val subtitles: List<CloudFetchTrack>?,
) {
    /** The POST /api/cloud/fetches body: the page, the media, its labels, headers, cookies, and the extra tracks. */
    fun toFetchRequest() = CloudFetchRequest(
        pageUrl, sourceUrl, name, formatLabel, audioLabel, headers, cookies,
        (audioTracks.orEmpty() + subtitles.orEmpty()).ifEmpty { null },
    )
}

/**
 * One extra audio or subtitle track of [video] as the fetch sends it. yt-dlp picks tracks itself, so they go by
 * label and language only; otherwise a track without a url of its own takes the chosen format's url when the
 * direct file has audio tracks, and is left out when it has neither.
 */
fun trackSpec(
    video: VideoCandidate,
    format: MediaVariant?,
    hasAudioTracks: Boolean,
    url: String?,
    label: String?,
    language: String?,
): CloudFetchTrack? {
    if (video.kind == StreamType.YTDLP) return CloudFetchTrack(null, label, language)
    val trackUrl = url?.takeIf { it.isNotBlank() } ?: format?.url?.takeIf { hasAudioTracks } ?: return null
    return CloudFetchTrack(trackUrl, label, language)
}
