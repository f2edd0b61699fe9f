// media3-ui's PlayerView under the name TvPlayerActivity builds it by.
package unnamed;

import android.content.Context;

public final class PlayerView extends androidx.media3.ui.PlayerView {
    public PlayerView(Context context) {
        super(context);
    }
}
