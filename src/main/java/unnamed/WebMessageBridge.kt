// The vdCapture message listener: turns what capture.js posts (media urls, manifest bodies) into captured streams.
package unnamed

import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

/**
 * Takes each message posted to it and passes its text to onMessage. Recording and manifest
 * fetching happen on the given BrowserViewModel.
 */
class WebMessageBridge(private val browser: BrowserViewModel) : WebViewCompat.WebMessageListener {

    override fun onPostMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy,
    ) {
        // A message without string data is dropped.
        onMessage(message.data ?: return)
    }

    /** One message of capture.js: `{"type": "media" | "manifest", "url", "body", "mimeType", "size", "status", "pageUrl"}`. */
    fun onMessage(data: String) {
        // Text that is not valid JSON, or not a JSON object, is ignored without an error.
        val json = runCatching { Json.parseToJsonElement(data).jsonObject }.getOrNull() ?: return
        val url = json.text("url") ?: return
        // Only http and https addresses pass. A blob: or data: url, for example, is dropped.
        if (!url.startsWith("http")) return
        // When the script sent no page, the browser's current page address is used.
        val page = json.text("pageUrl") ?: browser.pageUrl.value
        // The time is in seconds with a millisecond fraction: 12345 ms gives 12.345.
        val now = System.currentTimeMillis() / 1000.0
        when (json.text("type")) {
            "manifest" -> browser.recordStream(
                ManifestLine(url, json.text("body"), null, page, now, null, json.text("mimeType")),
            )
            "media" -> {
                val mimeType = json.text("mimeType")
                // A non-numeric size or status becomes null rather than dropping the message.
                val size = json.text("size")?.toLongOrNull()
                val status = json.text("status")?.toIntOrNull()
                val line = ManifestLine(url, null, null, page, now, null, mimeType, null, size, status)
                browser.recordStream(line)
                // A manifest the script could not read is fetched here, as for intercepted requests.
                if (MediaFormatUtils.isHlsSource(line) || MediaFormatUtils.isDashSource(line)) {
                    // The fetch runs on the IO dispatcher in the view model's scope, so it stops
                    // when that scope is cancelled.
                    browser.viewModelScope.launch(Dispatchers.IO) { browser.fetchManifestBody(url) }
                }
            }
        }
    }

    /**
     * A value that is an object, an array or JSON null gives null.
     */
    private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
}
