// The app's fixed button labels ComposeContentLambda reads by this name: the update prompt's later, auto-update and now, and the cloud list's download all.
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import dev.pridara.videodownloader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class LaunchedEffect {
    public static final Function3<RowScope, Composer, Integer, Unit> laterIcon = ComposeStrings.label(R.string.update_later);
    public static final Function3<RowScope, Composer, Integer, Unit> autoIcon = ComposeStrings.label(R.string.update_auto);
    public static final Function3<RowScope, Composer, Integer, Unit> nowIcon = ComposeStrings.label(R.string.update_now);
    public static final Function3<RowScope, Composer, Integer, Unit> downloadAllIcon = ComposeStrings.label(R.string.cloud_download_all);

    private LaunchedEffect() {
    }
}
