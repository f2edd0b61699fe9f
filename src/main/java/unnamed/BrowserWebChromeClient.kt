// WebChromeClient of the browser: load progress and the page title into BrowserViewModel.
package unnamed

import android.webkit.WebChromeClient
import android.webkit.WebView

class BrowserWebChromeClient(private val browser: BrowserViewModel) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        browser.loadProgress.value = newProgress
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        // The page title is kept in `referer`, where the found-videos panel and reports read it.
        browser.referer.value = title
    }
}
