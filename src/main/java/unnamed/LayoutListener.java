// The WebView's scroll watch (kind 0): scrolling down by more than the threshold hides the toolbar, scrolling up by as much (or reaching the top) shows it; it stays while the address is edited or touch exploration is on, and for a moment after a page change.
package unnamed;

import android.os.SystemClock;
import android.webkit.WebView;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function1;

public final class LayoutListener implements BoxWriter {
    /** How long after a page change scrolling leaves the toolbar alone (the page lays itself out). */
    private static final long SETTLE_MS = 500L;

    public final WebView webView;
    public final float threshold;
    public final PxSize toolbarHeight;
    public final State keepToolbar;
    public final MutableState toolbarVisible;
    public final byte kind;

    public LayoutListener(WebView webView, float threshold, PxSize toolbarHeight, State keepToolbar, MutableState toolbarVisible, byte kind) {
        this.webView = webView;
        this.threshold = threshold;
        this.toolbarHeight = toolbarHeight;
        this.keepToolbar = keepToolbar;
        this.toolbarVisible = toolbarVisible;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object effectScope) {
        if (kind != 0) {
            throw new IllegalStateException("kind " + kind);
        }
        float[] travelled = {0.0F};
        webView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int delta = scrollY - oldScrollY;
            if ((Boolean) keepToolbar.getValue() || scrollY <= toolbarHeight.pixels) {
                travelled[0] = 0.0F;
                toolbarVisible.setValue(Boolean.TRUE);
                return;
            }
            if (SystemClock.uptimeMillis() - toolbarHeight.markedAt < SETTLE_MS) {
                return;
            }
            // The distance counts in one direction; turning round starts it again
            travelled[0] = Math.signum(delta) == Math.signum(travelled[0]) ? travelled[0] + delta : delta;
            if (travelled[0] > threshold) {
                toolbarVisible.setValue(Boolean.FALSE);
                travelled[0] = 0.0F;
            } else if (-travelled[0] > threshold) {
                toolbarVisible.setValue(Boolean.TRUE);
                travelled[0] = 0.0F;
            }
        });
        return (DisposableEffectResult) () -> webView.setOnScrollChangeListener(null);
    }
}
