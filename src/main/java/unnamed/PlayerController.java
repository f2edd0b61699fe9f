// media3's ExoPlayer (ExoPlayerImpl is package-private) under the names TvPlayerActivity calls: built from a PlayerBuilder,
// its listeners added through listeners.add, play(boolean) for setPlayWhenReady and getPosition for getCurrentPosition.
package unnamed;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

public final class PlayerController extends ForwardingPlayer {
    public final Listeners listeners = new Listeners();

    public PlayerController(PlayerBuilder builder) {
        super(builder.builder.build());
    }

    public void play(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    public long getPosition() {
        return getCurrentPosition();
    }

    /** The player's listener set. */
    public final class Listeners {
        public void add(Player.Listener listener) {
            addListener(listener);
        }
    }
}
