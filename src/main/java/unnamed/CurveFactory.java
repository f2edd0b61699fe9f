// Compose's AndroidView (AndroidView_androidKt), under the name the browser screen hosts its WebView with.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CurveFactory {
    private CurveFactory() {
    }

    /** FoundPanel.accountNotice under the name the found-videos panel calls it by. */
    public static void renderAccount(AccountState state, Function0 onDismiss, Modifier modifier, Composer composer, int changed) {
        FoundPanel.accountNotice(state, onDismiss, modifier, composer, changed);
    }

    public static void embed(Function1 factory, Modifier modifier, Function1 update, Composer composer, int changed) {
        AndroidView_androidKt.AndroidView(factory, modifier, update, composer, changed, 0);
    }
}
