// The TV player's media3 listener (TvPlayerActivity adds it as `new PlayerListener(activity)`): playback back after a wait,
// player errors as network loss or a failure panel. The first commit's PlayerListener.java, out of the build, is an unrelated
// interface under the same made-up name.
package unnamed

import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import dev.pridara.videodownloader.tv.TvPlayerActivity

class PlayerListener(private val activity: TvPlayerActivity) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            // Playing again ends a wait for the network and the count of attempts.
            if (activity.waitingForNetwork) {
                activity.waitingForNetwork = false
                activity.banner.visibility = View.GONE
            }
            activity.retryCount = 0
        } else if (playbackState == Player.STATE_ENDED) {
            activity.saveResumePosition()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val code = error.errorCode
        // Connection failures and time-outs wait for the network; anything else is shown with its details.
        if (code == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
            code == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
        ) {
            activity.onNetworkLost("player: " + error.errorCodeName)
        } else {
            activity.showPlaybackError(
                "Stage: playback\n" + error.errorCodeName + "\n" + (error.message ?: error.javaClass.simpleName),
            )
        }
    }
}
