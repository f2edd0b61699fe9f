// Opens an address in the browser's WebView: one handed in (kind 0: paste, suggestion, bookmark) or the one typed (kind 1: the keyboard's Go action).
package unnamed;

import android.webkit.WebView;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewSupplier implements BoxWriter {
    public final WebView webView;
    public final FocusManager focusManager;
    public final MutableState addressText;
    public final byte kind;

    public ViewSupplier(WebView webView, FocusManager focusManager, MutableState addressText, byte kind) {
        this.webView = webView;
        this.focusManager = focusManager;
        this.addressText = addressText;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            case 0:
                open((String) argument);
                return Unit.INSTANCE;
            case 1:
                open((String) addressText.getValue());
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    private void open(String typed) {
        String address = typed.trim();
        if (address.isEmpty()) {
            return;
        }
        // A bare host (no scheme) is opened over https
        String url = address.contains("://") ? address : "https://" + address;
        addressText.setValue(url);
        webView.loadUrl(url);
        focusManager.clearFocus(false);
    }
}
