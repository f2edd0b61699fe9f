// media3's ExoPlayer.Builder (a final class) under the name TvPlayerActivity builds its player with; buildCalled is the
// once-only flag of the build() R8 inlined there.
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerBuilder {
    public final ExoPlayer.Builder builder;
    public boolean buildCalled;

    public PlayerBuilder(Context context) {
        this.builder = new ExoPlayer.Builder(context);
    }
}
