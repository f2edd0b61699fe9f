// The TV player's default-network callback: a lost network starts the wait, a new one brings playback back.
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import dev.pridara.videodownloader.tv.TvPlayerActivity;

public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
    private final TvPlayerActivity activity;

    public NetworkCallback(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        // Called on a connectivity thread; the player is touched on the main thread only.
        activity.runOnUiThread(() -> {
            if (activity.waitingForNetwork && activity.player != null) {
                activity.onNetworkRestored();
            }
        });
    }

    @Override
    public void onLost(Network network) {
        activity.runOnUiThread(() -> {
            if (activity.player != null) {
                activity.onNetworkLost("network lost");
            }
        });
    }
}
