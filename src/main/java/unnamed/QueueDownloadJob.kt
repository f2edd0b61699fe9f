/*
 * Turns a captured video candidate and the user's chosen video and audio format ids into a queued
 * download job. It reads the current settings once, decides whether yt-dlp handles the download,
 * and picks the variant and audio tracks. From these it derives the quality label, extension, file
 * name and, when needed, a yt-dlp format selector. It then appends the job to the shared queue
 * under the queue's lock, persists the queue, logs the job and starts queue processing. The
 * settings flow must emit a value, because first() suspends until one arrives.
 */
package unnamed

import java.net.URL
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Builds a [Job2] from the selected variant, audio and subtitle tracks and
 *  appends it to the download queue. */
class QueueDownloadJob(
    val viewScope: ViewScope,
    val request: VideoCandidate,
    val codecFilter: Set<String>,
    val extensionFilter: Set<String>,
    val jobId: String,
    val url: String,
    val uploader: String,
    val videoFormatId: String,
    val audioFormatId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val settings = viewScope.settings.data.first()

        // Keeps only the primary subtag of the default locale, so "ru-RU" becomes "ru"; every
        // other language gets English labels.
        val languageCode =
            Locale.getDefault()
                .toLanguageTag()
                ?.lowercase(Locale.ROOT)
                ?.split('-', '_')
                ?.firstOrNull()
        val language = if (languageCode == "ru") Language.RU else Language.EN

        // Uses the variant whose id matches videoFormatId, otherwise the default variant for the
        // configured quality.
        val variant =
            (request.variants as List<MediaVariant>).firstOrNull { it.id == videoFormatId }
                ?: ListUtils.defaultVariant(request, settings.quality)
        val capturedDash = request.hasCapturedDash()
        // yt-dlp handles its own sources and DASH streams that were not captured directly
        val useYtDlp =
            request.kind == StreamType.YTDLP ||
                (request.kind == StreamType.DASH && !capturedDash)
        // Without a variant only yt-dlp can proceed, because the other path later reads
        // variant.url with !!.
        if (variant == null && !useYtDlp) return

        val audioTracks = request.filterAudioTracks(variant) as List<AudioTrack>
        val audioOnly = useYtDlp && settings.quality == Provider.AUDIO_ONLY
        // Direct, HLS and captured DASH sources always choose an audio track, and yt-dlp sources
        // choose one unless the job is audio-only. DASH sources handed to yt-dlp keep null.
        val audio =
            if (!useYtDlp || (request.kind == StreamType.YTDLP && !audioOnly)) {
                audioTracks.firstOrNull { it.id == audioFormatId }
                    ?: ListUtils.defaultAudio(settings.preferredAudioLanguage, request, variant)
            } else {
                null
            }
        // Audio-only jobs carry no extra audio tracks and no subtitles.
        val selection =
            if (audioOnly) Pair(emptyList<AudioTrack>(), emptyList<SubtitleTrack>())
            else
                WebvttUtil.selectMatching(
                    request,
                    variant,
                    audio,
                    codecFilter,
                    extensionFilter,
                ) as Pair<List<AudioTrack>, List<SubtitleTrack>>
        val extraAudio = selection.first
        val subtitles = selection.second

        val site = runCatching { URL(url).host.removePrefix("www.") }.getOrDefault("")

        val qualityLabel: String? =
            if (audioOnly) {
                when (language) {
                    Language.EN -> "audio"
                    Language.RU -> "аудио"
                }
            } else if (useYtDlp && (variant == null || variant.id == "best")) {
                settings.quality.maxHeight?.let { "≤${it}p" }
            } else variant?.label
        // Direct downloads take the extension from the URL before any query and cap it at four
        // characters, so ".../video.webm?t=1" gives ".webm".
        val extension =
            when {
                audioOnly -> ".m4a"
                request.kind != StreamType.DIRECT -> ".mp4"
                else ->
                    "." +
                        request.sourceUrl
                            .substringBefore('?')
                            .substringAfterLast('.', "mp4")
                            .lowercase(Locale.ROOT)
                            .take(4)
            }
        // The quality label is left out of the name when there is at most one variant and yt-dlp
        // is not used. The audio label is added only when there is more than one audio track.
        val fileName =
            FileNames.buildName(
                settings.namePattern,
                request.title,
                if (request.variants.size <= 1 && !useYtDlp) null else qualityLabel,
                if (audioTracks.size > 1 && audio != null) audio.label else null,
                extension,
                site,
            )
        val formatSelector: String? =
            if (request.kind == StreamType.YTDLP) {
                val height = variant?.height
                val quality = settings.quality
                val audioFormat = audio?.id
                val extraFormats = extraAudio.mapNotNull { it.id }
                var selector = YtDlpUtils.buildFormatSelector(height, quality)
                // With specific audio ids, alternatives that merge the best video under the height
                // cap with those ids are tried before the default selector. For audio "140", extra
                // "251" and cap 720, the first alternative is
                // "bv*[height<=?720][vcodec^=avc]+140[ext=m4a]+251[ext=m4a]".
                if (quality != Provider.AUDIO_ONLY && (audioFormat != null || extraFormats.isNotEmpty())) {
                    // A positive variant height takes precedence over the quality's cap.
                    val maxHeight = height?.takeIf { it > 0 } ?: quality.maxHeight
                    val heightFilter = if (maxHeight != null) "[height<=?$maxHeight]" else ""
                    // The chosen audio comes first, and extras equal to it are dropped.
                    val formats = listOfNotNull(audioFormat) + extraFormats.filter { it != audioFormat }
                    fun joined(suffix: String) = formats.joinToString("+") { it + suffix }
                    // When no audio id is chosen, the best audio ("ba") is merged in ahead of the
                    // extras.
                    val m4aAudio = (if (audioFormat == null) "+ba[ext=m4a]" else "") + "+" + joined("[ext=m4a]")
                    val anyAudio = (if (audioFormat == null) "+ba" else "") + "+" + joined("")
                    // Prefer AVC video, then MP4 video, then any video, before the default selector
                    selector =
                        "bv*$heightFilter[vcodec^=avc]$m4aAudio" +
                            "/bv*$heightFilter[ext=mp4]$m4aAudio" +
                            "/bv*$heightFilter$anyAudio" +
                            "/$selector"
                }
                selector
            } else if (useYtDlp) {
                // DASH sources handed to yt-dlp get the default selector with no height from a
                // variant.
                YtDlpUtils.buildFormatSelector(null, settings.quality)
            } else {
                null
            }
        val createdAt = System.currentTimeMillis()
        val kind =
            if (useYtDlp) JobKind.YTDLP
            else if (request.kind == StreamType.DIRECT) JobKind.DIRECT
            else JobKind.HLS
        // The non-yt-dlp branch can use !! because of the early return when the variant is null.
        val mediaUrl = if (useYtDlp) request.sourceUrl else variant!!.url
        // For non-yt-dlp jobs, an extra audio track without a URL falls back to the variant URL,
        // but only for direct streams. yt-dlp jobs store null URLs for both extra audio and
        // subtitles.
        val source =
            JobSource(
                mediaUrl,
                audio?.url,
                request.headers,
                request.capturedPlaylists,
                uploader,
                formatSelector,
                audioOnly,
                audio?.language,
                extraAudio.map { track ->
                    SubtitleTrackInfo(
                        if (!useYtDlp)
                            track.url
                                ?: variant?.url?.takeIf { request.kind == StreamType.DIRECT }
                        else null,
                        track.label,
                        track.language,
                    )
                },
                subtitles.map { subtitle ->
                    SubtitleTrackInfo(
                        if (useYtDlp) null else subtitle.url,
                        subtitle.id,
                        subtitle.language,
                    )
                },
            )
        // A new job starts QUEUED with zero progress and zero downloaded bytes.
        val job =
            Job(
                jobId,
                createdAt,
                kind,
                request.title,
                url,
                site,
                qualityLabel,
                audio?.label,
                fileName,
                source,
                DownloadStatus2.QUEUED,
                0.0,
                0L,
                request.sizeBytes,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                emptyList<String>(),
                null,
            )
        val queue = viewScope.queue
        // Locking on the queue makes the read-append-write and the persist atomic against other
        // code that synchronizes on the same queue.
        synchronized(queue) {
            queue.jobs.value = queue.jobs.value + job
            queue.persist(true)
        }

        val log = viewScope.log
        val queryStart = url.indexOf('?')
        val pageUrl = if (queryStart < 0) url.substringBefore('#') else url.substring(0, queryStart) + "?…"
        val jobLog = Logger2(log.attributes + mapOf("jobId" to jobId, "pageURL" to pageUrl), log.tag)
        val extras =
            if (source.hasExtras()) " with ${extraAudio.size} more audio, ${subtitles.size} subtitles"
            else ""
        jobLog.log(LogLevel.INFO, "Queued $kind \"${request.title}\" → $fileName$extras", emptyMap())

        // Processing starts only after the job is persisted and logged.
        viewScope.processQueue()
    }
}
