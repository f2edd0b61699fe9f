// The coroutine bodies TvPlayerActivity launches in its lifecycle scope: periodic resume saves, retries, banner hiding.
// Each takes the first commit's constructor shape: the (unused) continuation of a compiled suspend lambda and its kind.
package unnamed

import android.view.View
import dev.pridara.videodownloader.tv.TvPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** While the screen is started, the position is saved every 10 s, so a killed process loses little (kind 11). */
class ResumeLoop(
    private val activity: TvPlayerActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(10_000L)
            activity.saveResumePosition()
        }
    }
}

/**
 * Kind 0, after a short failure: waits (longer with every attempt), then loads playback again from the
 * current position as a network that came back does. Kind 3, while waiting for the network: tries again
 * after 10 s; the network callback may bring playback back sooner.
 */
class RetryJob(
    private val activity: TvPlayerActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 0) {
            activity.retryCount++
            delay(30_000L * activity.retryCount)
            activity.failureLayout.visibility = View.GONE
            activity.onNetworkRestored()
        } else {
            delay(10_000L)
            if (activity.waitingForNetwork) activity.onNetworkRestored()
        }
    }
}

/** Hides the banner after [delayMs] unless it shows another text by then (kind 1). */
class BannerHider(
    private val delayMs: Long,
    private val activity: TvPlayerActivity,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        if (activity.banner.text.toString() == text) activity.banner.visibility = View.GONE
    }
}
