// activity-compose's BackHandler (BackHandlerKt), under the name the browser screen calls it by.
package unnamed;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;

public final class Visibility {
    private Visibility() {
    }

    public static void onEnabled(boolean enabled, Function0 onBack, Composer composer, int changed) {
        BackHandlerKt.BackHandler(enabled, onBack, composer, changed, 0);
    }
}
