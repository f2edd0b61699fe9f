/*
 * Feeds WebView navigation events into a shared BrowserViewModel and picks out media requests as
 * pages load. The page start, history update and page finish callbacks push the URL, the back and
 * forward flags and the capture flag into the model's flows. shouldInterceptRequest sorts each
 * request by MIME type and path, and records manifests and video files as streams. A renderer
 * crash tears down the WebView and queues the current URL for reloading. The model's lock guards
 * the pending URL and the stream list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.MimeTypeMap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BrowserWebViewClient extends WebViewClient {
    /**
     * When false, onPageStarted evaluates script itself at every page start, because no
     * document-start injection was set up.
     */
    public final boolean documentStartScriptAdded;
    public final String script;
    public final BrowserViewModel browserState;

    public BrowserWebViewClient(boolean documentStartScriptAdded, String script, BrowserViewModel browserState) {
        this.documentStartScriptAdded = documentStartScriptAdded;
        this.script = script;
        this.browserState = browserState;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webview, String s, boolean z) {
        webview.getClass();
        s.getClass();
        // Mirrors the new history entry into the model: the URL flow, the saved last page and the
        // change hooks. The flow isLoadingPage then receives canGoBack() and isSupportedSite
        // receives canGoForward().
        BrowserViewModel browserState = this.browserState;
        browserState.pageUrl.updateState(null, s);
        browserState.saveLastPage(s);
        browserState.onPageUrlChanged(s);
        browserState.onNewPage(s);
        Flow2 flow2 = browserState.isLoadingPage;
        Boolean valueOf = Boolean.valueOf(webview.canGoBack());
        valueOf.getClass();
        flow2.updateState(null, valueOf);
        Flow2 flow22 = browserState.isSupportedSite;
        Boolean valueOf2 = Boolean.valueOf(webview.canGoForward());
        valueOf2.getClass();
        flow22.updateState(null, valueOf2);
    }

    @Override 
    public final void onPageFinished(WebView webview, String s) {
        webview.getClass();
        s.getClass();
        BrowserViewModel browserState = this.browserState;
        // Capture mode ends when the page finishes; the end of onPageStarted switched it on.
        Flow2 flow2 = browserState.isCapturing;
        Boolean bool = Boolean.FALSE;
        bool.getClass();
        flow2.updateState(null, bool);
        Flow2 flow22 = browserState.isLoadingPage;
        Boolean valueOf = Boolean.valueOf(webview.canGoBack());
        valueOf.getClass();
        flow22.updateState(null, valueOf);
        Flow2 flow23 = browserState.isSupportedSite;
        Boolean valueOf2 = Boolean.valueOf(webview.canGoForward());
        valueOf2.getClass();
        flow23.updateState(null, valueOf2);
    }

    @Override 
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        s.getClass();
        if (!this.documentStartScriptAdded) {
            webview.evaluateJavascript(this.script, null);
        }
        BrowserViewModel browserState = this.browserState;
        // The fragment is ignored, so jumping to an anchor on the same page keeps the pending URL
        // and the streams already collected.
        String urlWithoutFragment = StringUtils.substringBefore(s, '#');
        synchronized (browserState.lock) {
            // Only a different fragment-free URL clears the streams and logs a line. Doing the
            // compare and the reset under the model's lock makes them one step for other holders
            // of that lock.
            if (!urlWithoutFragment.equals(browserState.pendingUrl)) {
                browserState.streams = EmptyResult.INSTANCE;
                browserState.pendingUrl = urlWithoutFragment;
                Logger2 logger = browserState.logger;
                // The query part of the URL is left out of the log
                String concat = "Page started: ".concat(StringUtils.indexOf(s, '?', 0, 6) < 0 ? StringUtils.substringBefore(s, '#') : s.substring(0, StringUtils.indexOf(s, '?', 0, 6)).concat("?…"));
                // For a/b?x=1#f the logged value is a/b?…, and for a/b#f it is a/b.
                Map<String, String> singletonMap = Collections.singletonMap("pageURL", StringUtils.indexOf(s, '?', 0, 6) < 0 ? StringUtils.substringBefore(s, '#') : s.substring(0, StringUtils.indexOf(s, '?', 0, 6)).concat("?…"));
                singletonMap.getClass();
                logger.getClass();
                logger.log(LogLevel.INFO, concat, singletonMap);
            }
        }
        Flow2 flow2 = browserState.isBlockedSite;
        Boolean bool = Boolean.FALSE;
        bool.getClass();
        // A new page start clears any blocked flag that a main-frame error set on the previous
        // page.
        flow2.updateState(null, bool);
        browserState.pageUrl.updateState(null, s);
        browserState.saveLastPage(s);
        browserState.onPageUrlChanged(s);
        browserState.refreshStreams();
        browserState.onNewPage(s);
        Flow2 flow22 = this.browserState.isCapturing;
        Boolean bool2 = Boolean.TRUE;
        bool2.getClass();
        flow22.updateState(null, bool2);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        webView.getClass();
        webResourceRequest.getClass();
        webResourceError.getClass();
        // Only main-frame failures mark the site as blocked; failed subresources such as images or
        // scripts change nothing.
        if (webResourceRequest.isForMainFrame()) {
            Flow2 flow2 = this.browserState.isBlockedSite;
            Boolean bool = Boolean.TRUE;
            bool.getClass();
            flow2.updateState(null, bool);
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        webView.getClass();
        renderProcessGoneDetail.getClass();
        browserState.logger.warn("WebView renderer gone (crashed: " + renderProcessGoneDetail.didCrash() + "); recreating the browser");
        ViewParent parent = webView.getParent();
        ViewGroup viewGroup = null;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        if (viewGroup != null) {
            // The dead WebView is detached and destroyed, and the model drops its references to
            // it. The current URL is then queued in pendingLoad, and pageCount is raised by one so
            // its collectors see a new value.
            viewGroup.removeView(webView);
        }
        webView.destroy();
        BrowserViewModel browserState = this.browserState;
        browserState.webView = null;
        browserState.webContext = null;
        browserState.pendingLoad.offer(browserState.pageUrl.getValue());
        Flow2 flow2 = browserState.pageCount;
        flow2.updateState(null, Integer.valueOf(((Number) flow2.getValue()).intValue() + 1));
        // Returning true tells the framework the app handled the renderer loss, so the app process
        // is not killed.
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        webView.getClass();
        webResourceRequest.getClass();
        String uri = webResourceRequest.getUrl().toString();
        uri.getClass();
        String str = (String) webResourceRequest.getRequestHeaders().get("Referer");
        String c = UrlUtils.pathOf(uri);
        // The MIME type the url's file extension stands for (e.g. application/vnd.apple.mpegurl, video/mp4).
        String mime = String.valueOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri)));

        // When no MIME type is known, mime holds the text "null", which matches none of the
        // checks, so the path suffix decides. A manifest by MIME type or by .m3u8 or .mpd suffix
        // is always captured.
        if (StringsKt.contains(mime, "mpegurl", false) || StringsKt.contains(mime, "dash+xml", false) || c.endsWith(".m3u8") || c.endsWith(".mpd")) {
            // m3u8 or mpd, capture it
        } else {
            // A video MIME type other than MPEG-2 TS is captured unless the path is a .m4s or .ts
            // segment. A video/mp2t type falls to the extension list below, which has no .ts, so
            // TS segments are dropped there too.
            if (StringsKt.startsWith(mime, "video/", false) && !StringsKt.contains(mime, "mp2t", false)) {
                // Video segments are not captured
                if (c.endsWith(".m4s") || c.endsWith(".ts")) {
                    return null;
                }
            } else {
                // Check file extensions
                List<String> list = FailureUtils.listOf(new String[]{".mp4", ".webm", ".mov", ".mkv"});
                boolean dynamic = !list.isEmpty();

                if (!dynamic) {
                    return null;
                }

                Iterator<String> it = list.iterator();
                boolean found = false;
                while (true) {
                    if (!it.hasNext()) break;
                    String next = it.next();
                    if (c.endsWith(next)) {
                        found = true;
                        break;
                    }
                }
                if (!found) return null;
            }
        }

        // Capture the stream
        BrowserViewModel browserState = this.browserState;
        // The Referer header is preferred, and the current page URL is used when it is absent. The
        // timestamp is in epoch seconds with a fraction, so 1500 ms gives 1.5.
        String referer = str == null ? (String) browserState.pageUrl.getValue() : str;
        double d = (double) System.currentTimeMillis() / 1000.0d;
        
        browserState.recordStream(new ManifestLine(uri, null, null, referer, d));

        String c2 = UrlUtils.pathOf(uri);
        boolean isManifest = c2.endsWith(".m3u8") || c2.endsWith(".mpd") || StringsKt.contains(mime, "mpegurl", false) || StringsKt.contains(mime, "dash+xml", false);

        // Only manifests get a follow-up task. It is launched in the model's viewModelScope, so it
        // is cancelled when the model is cleared.
        if (isManifest) {
            CoroutineScope scopeCanceller = ViewModelKt.getViewModelScope(browserState);
            CoroutineDispatcher dispatcherHolder = Dispatchers.getIO();
            Launcher.launch(scopeCanceller, CoroutineStartMode.background, null, new TaskCoroutine2(browserState, uri, null, (byte) 6), 2);
        }

        // Returning null lets the WebView load every request itself; capture only observes.
        return null;
    }
}
