package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import dev.pridara.videodownloader.App
import dev.pridara.videodownloader.R
import dev.pridara.videodownloader.core.savezy.SavezyException
import dev.pridara.videodownloader.tv.TvPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Reuses the cached cloud link unless [ignoreExpiry] is set or it expires within a
 * minute, otherwise fetches a new one, then plays it in the media3 player this screen
 * owns. Each failure is classified and turned into one clear message — expired Pro,
 * a deleted file, a link error, or a network drop.
 */
internal suspend fun TvPlayerActivity.playCloudLink(
    ignoreExpiry: Boolean,
    startPositionMs: Long,
) {
    val cachedLink = pendingState
    // Refetch when the cached link has under 60 s left. For example, a link expiring 45 000 ms
    // from now is refetched, while one expiring in 90 000 ms is reused.
    val link = if (ignoreExpiry || cachedLink == null ||
        cachedLink.expiresAt.toEpochMilli() - System.currentTimeMillis() < 60_000
    ) {
        try {
            (application as App).account.fetchDownloadUrl(fileId).also { pendingState = it }
        } catch (c: CancellationException) {
            // Cancellation is rethrown so that closing the screen is not reported as a link
            // failure.
            throw c
        } catch (e: Exception) {
            handleLinkError(e)
            // Without a link, playback never starts, and the failure has already been shown.
            return
        }
    } else cachedLink

    val mediaItem = MediaItem.Builder()
        .setUri(link.url)
        .build()
    // The start position is set together with the media item, so playback resumes there instead of
    // at zero.
    player.setMediaItem(mediaItem, startPositionMs)
    player.prepare()
    player.play()
    playerView.requestFocus()
}

/** Classifies a failure to get the cloud link into one user-facing outcome. */
private fun TvPlayerActivity.handleLinkError(e: Exception) {
    val http = e as? SavezyException.Http
    when (when {
        e is java.io.IOException -> PlaybackFailure.NetworkFailure
        http?.statusCode == 404 -> PlaybackFailure.NotFoundFailure
        // A 403 without "pro_required" falls through to the generic error.
        http?.statusCode == 403 &&
            http.description == "pro_required" -> PlaybackFailure.ProRequiredFailure
        else -> PlaybackFailure.UnknownFailure
    }) {
        PlaybackFailure.ProRequiredFailure -> {
            logger.log(LogLevel.INFO, "Pro ended while watching", analyticsParams())
            // This is launched so the handler can suspend, and showFailure still runs right away.
            lifecycleScope.launch { onProEnded() }
            showFailure(getString(R.string.tv_error_pro_ended))
        }
        PlaybackFailure.NotFoundFailure -> {
            logger.log(LogLevel.INFO, "The file is gone from the cloud", analyticsParams())
            lifecycleScope.launch { onCloudFileGone() }
            showFailure(getString(R.string.tv_error_removed))
        }
        PlaybackFailure.NetworkFailure -> onNetworkLost("link: ${e.javaClass.simpleName}")
        else -> showPlaybackError(
            listOfNotNull(
                "Stage: cloud link",
                http?.let { "HTTP ${it.statusCode}" },
                e.message ?: e.javaClass.simpleName,
            ).joinToString("\n"),
        )
    }
}

/** The load job TvPlayerActivity launches: [playCloudLink] as a coroutine body (the continuation is unused). */
class CloudLinkPlayer(
    private val activity: TvPlayerActivity,
    private val ignoreExpiry: Boolean,
    private val startPositionMs: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.playCloudLink(ignoreExpiry, startPositionMs)
}

/** What went wrong while getting the cloud link. */
private enum class PlaybackFailure { ProRequiredFailure, NotFoundFailure, NetworkFailure, UnknownFailure }

/** Pro has ended: the account is read again so every screen sees the new plan. */
private suspend fun TvPlayerActivity.onProEnded() {
    (application as App).account.refreshAccount()
}

/** The file is gone: the cloud file list is read again so it no longer shows it. */
private suspend fun TvPlayerActivity.onCloudFileGone() {
    (application as App).account.listCloudFiles()
}
