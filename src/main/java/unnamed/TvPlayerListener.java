// The TV player's media3 listener: playback back after a wait, player errors as network loss or a failure panel.
package unnamed;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import dev.pridara.videodownloader.tv.TvPlayerActivity;

public final class TvPlayerListener implements Player.Listener {
    private final TvPlayerActivity activity;

    public TvPlayerListener(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            // Playing again ends a wait for the network and the count of attempts.
            if (activity.waitingForNetwork) {
                activity.waitingForNetwork = false;
                activity.banner.setVisibility(View.GONE);
            }
            activity.retryCount = 0;
        } else if (playbackState == Player.STATE_ENDED) {
            activity.saveResumePosition();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        int code = error.errorCode;
        // Connection failures and time-outs wait for the network; anything else is shown with its details.
        if (code == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                || code == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {
            activity.onNetworkLost("player: " + error.getErrorCodeName());
        } else {
            activity.showPlaybackError("Stage: playback\n" + error.getErrorCodeName() + "\n"
                    + (error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName()));
        }
    }
}
