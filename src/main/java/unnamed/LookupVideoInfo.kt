/*
 * Looks up the videos on a page url with yt-dlp and publishes the result into the
 * BrowserViewModel's observable state. Invoke first picks a LookupMode, meaning whole playlist or
 * single video and whether the user still has to choose. It takes that from forcePlaylist or, when
 * forcePlaylist is null, from the url's list and v parameters and the stored playlistMode setting.
 * It then sets the pending and loading flags, optionally waits delayMs, and fetches info from
 * app.ytDlp. The info is converted to video entries off the calling thread, the found, empty or
 * failed status is recorded, and streams are refreshed.
 */
package unnamed

import java.net.URI
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class LookupVideoInfo(
    private val url: String,
    private val state: BrowserViewModel,
    private val forcePlaylist: Boolean?,
    private val delayMs: Long,
) {

    suspend operator fun invoke() {
        val app = state.app
        val logger = state.logger

        // Only the current settings value is read, so a later change to playlistMode does not
        // affect a lookup already running.
        val settings = app.settings.data.first()
        val playlistMode = settings.playlistMode

        val lookup = when {
            // An explicit choice from the caller overrides both the url and the setting, and never
            // leaves a choice pending.
            forcePlaylist != null -> LookupMode(forcePlaylist = forcePlaylist, fallbackToVideo = false)
            else -> {
                val query = queryParameters(url)
                // An empty list parameter counts the same as no list.
                val list = query["list"]?.takeIf { it.isNotEmpty() }
                // "RD" and "UL" lists are generated mixes rather than real playlists
                val determined = when {
                    list == null -> ListMode.None
                    // For example, a url with list=RDabc is treated as a mix, so only the single
                    // video is looked up.
                    list.startsWith("RD") || list.startsWith("UL") -> ListMode.Mix
                    else -> ListMode.Playlist(list)
                }
                when (val listMode = determined) {
                    ListMode.None -> LookupMode(
                        forcePlaylist = false,
                        fallbackToVideo = false,
                    )

                    ListMode.Mix -> LookupMode(forcePlaylist = false, fallbackToVideo = false)
                    is ListMode.Playlist -> {
                        // A video counts as present when v is non-empty or the host contains
                        // youtu.be; a url that URI cannot parse counts as having no such host.
                        val hasVideoId =
                            !query["v"].isNullOrEmpty() ||
                                runCatching { URI(url).host?.contains("youtu.be") == true }.getOrDefault(false)

                        // A link such as ?list=PLx with no video can only mean the whole playlist.
                        if (!hasVideoId) {
                            LookupMode(
                                forcePlaylist = true,
                                fallbackToVideo = false,
                            )
                        } else {
                            // With both a video and a playlist the setting decides; any other mode
                            // looks up the single video and sets fallbackToVideo, which leaves the
                            // playlist choice pending.
                            when (playlistMode) {
                                PlaylistMode.VIDEO_ONLY -> LookupMode(
                                    forcePlaylist = false,
                                    fallbackToVideo = false,
                                )

                                PlaylistMode.WHOLE_PLAYLIST -> LookupMode(
                                    forcePlaylist = true,
                                    fallbackToVideo = false,
                                )

                                else -> LookupMode(
                                    forcePlaylist = false,
                                    fallbackToVideo = true,
                                )
                            }
                        }
                    }
                }
            }
        }

        // These flags are set before the delay and the lookup, so observers see the loading status
        // and the pending choice at once.
        state.playlistChoicePending.value = lookup.fallbackToVideo
        state.wholePlaylist.value = lookup.forcePlaylist
        state.lookupStatus.value = LookupLoading
        // A delayMs of zero or less starts the lookup immediately.
        if (delayMs > 0) delay(delayMs)

        val area = if (lookup.forcePlaylist) "whole playlist" else "single video"
        logger.log(
            level = LogLevel.INFO,
            message = "Looking up with yt-dlp ($area)",
            context = mapOf("pageURL" to url.minimizedURL),
        )

        try {
            val info = app.ytDlp.getLocalizedInfo(
                pageURL = url,
                userAgent = state.userAgent.ifEmpty { null },
                isWholePlaylist = lookup.forcePlaylist,
            )
            // The status and the log fall back to "yt-dlp", while extractorName stays null when
            // extractor_key is absent.
            val extractorKey = info.getStringValue("extractor_key") ?: "yt-dlp"
            // Converting to entries runs on Dispatchers.Default, off the caller's thread.
            val videos = withContext(Dispatchers.Default) { info.toVideoEntries(url) }
            state.extractorName = info.getStringValue("extractor_key")
            state.videos.value = videos
            state.lookupStatus.value = if (videos.isEmpty()) {
                LookupEmpty(extractorKey)
            } else {
                LookupFound(extractorKey, videos.size)
            }
            logger.log(
                level = LogLevel.INFO,
                message = "yt-dlp $extractorKey: ${videos.size} video(s)",
                context = mapOf("pageURL" to url.minimizedURL),
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled lookup does not appear as a failure;
            // this also skips the stream refresh at the end.
            if (e is CancellationException) throw e
            // Results from an earlier page are cleared, so a failed lookup never shows stale
            // videos.
            state.videos.value = emptyList()
            state.extractorName = null
            // Without an exception message, the fallback text follows the device locale: a tag
            // such as ru-RU reduces to ru and gives Russian, and any other language gives English.
            val message = e.message ?: run {
                val languageCode = Locale.getDefault().toLanguageTag()
                    ?.lowercase(Locale.ROOT)
                    ?.split('-', '_')
                    ?.first()
                when (if (languageCode == "ru") Language.RU else Language.EN) {
                    Language.EN -> "yt-dlp did not answer"
                    Language.RU -> "yt-dlp не ответил"
                }
            }
            state.lookupStatus.value = LookupFailed(message)
            logger.log(
                level = LogLevel.WARNING,
                message = "yt-dlp lookup failed: ${e.message}",
                context = mapOf("pageURL" to url.minimizedURL),
            )
        }

        // Runs after both success and failure.
        state.refreshStreams()
    }
}

// Drops the query string (marked by an ellipsis) or the fragment so that logs stay short.
private val String.minimizedURL: String
    get() {
        val queryStart = indexOf('?')
        return if (queryStart < 0) substringBefore('#') else substring(0, queryStart) + "?\u2026"
    }

// The query parameters of a page url (EqualityPolicy.parseQueryParams).
@Suppress("UNCHECKED_CAST")
private fun queryParameters(url: String): Map<String, String> = EqualityPolicy.parseQueryParams(url) as Map<String, String>
