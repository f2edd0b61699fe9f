// The factory of the view that hosts the browser's WebView (kind 16): the remembered WebView, taken out of any earlier host first.
package unnamed;

import android.view.ViewGroup;
import android.webkit.WebView;
import kotlin.jvm.functions.Function1;

public final class ObjectHolder implements BoxWriter {
    public final WebView webView;
    public final byte kind;

    public ObjectHolder(WebView webView, byte kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object context) {
        switch (kind) {
            case 16:
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                return webView;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
