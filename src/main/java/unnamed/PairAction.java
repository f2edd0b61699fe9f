// The browser screen's two-value actions: the found-videos panel done (15), the bookmark dialog's focus release (17) and the reload/stop button (18).
package unnamed;

import android.webkit.WebView;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PairAction implements Clock {
    public final Object first;
    public final Object second;
    public final byte kind;

    public PairAction(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 15:
                // The panel closes, then the caller is told it is done
                ((Function0) first).invoke();
                ((Function0) second).invoke();
                return Unit.INSTANCE;
            case 17:
                // While the bookmark dialog is open, the address field has no focus
                if ((Boolean) ((State) second).getValue()) {
                    ((FocusManager) first).clearFocus(false);
                }
                return Unit.INSTANCE;
            case 18: {
                WebView webView = (WebView) first;
                if ((Boolean) ((State) second).getValue()) {
                    webView.stopLoading();
                } else {
                    webView.reload();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
