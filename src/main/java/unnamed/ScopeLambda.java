// The browser's back press while the page can go back (kind 12): the WebView goes back a page.
package unnamed;

import android.webkit.WebView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScopeLambda implements Clock {
    public final WebView webView;
    public final byte kind;

    public ScopeLambda(WebView webView, byte kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 12:
                webView.goBack();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
