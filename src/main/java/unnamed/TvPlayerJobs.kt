// The coroutine bodies TvPlayerActivity launches in its lifecycle scope: periodic resume saves, retries, banner hiding.
package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import dev.pridara.videodownloader.tv.TvPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** While the screen is started, the position is saved every 10 s, so a killed process loses little. */
fun resumeLoop(activity: TvPlayerActivity): suspend CoroutineScope.() -> Unit = {
    while (true) {
        delay(10_000L)
        activity.saveResumePosition()
    }
}

/** After a short failure: waits (longer with every attempt), then loads a fresh link from the current position. */
fun retryAfterFailure(activity: TvPlayerActivity): suspend CoroutineScope.() -> Unit = {
    activity.retryCount++
    delay(30_000L * activity.retryCount)
    activity.failureLayout.visibility = View.GONE
    activity.networkRestoreJob?.cancel(null)
    val position = activity.player.currentPosition
    activity.networkRestoreJob = activity.lifecycleScope.launch { activity.playCloudLink(true, position) }
}

/** While waiting for the network: tries again after 10 s; the network callback may bring playback back sooner. */
fun retryWhileOffline(activity: TvPlayerActivity): suspend CoroutineScope.() -> Unit = {
    delay(10_000L)
    if (activity.waitingForNetwork) activity.onNetworkRestored()
}

/** Hides the banner after [delayMs] unless it shows another text by then. */
fun bannerHider(delayMs: Long, activity: TvPlayerActivity, text: String): suspend CoroutineScope.() -> Unit = {
    delay(delayMs)
    if (activity.banner.text.toString() == text) activity.banner.visibility = View.GONE
}
