// The yt-dlp page lookup the browser runs (YtDlpManager.getLocalizedInfo) and the helpers its callers read the answer with.
package unnamed

import android.webkit.CookieManager
import java.io.File
import java.util.Locale
import kotlinx.serialization.json.JsonObject

/** The language a [MultiAdapter] made for texts holds. */
val MultiAdapter.language: Language get() = delegate as Language

/** A text field of yt-dlp's JSON, or null. */
fun JsonObject.getStringValue(key: String): String? = YtDlpUtils.getStringValue(this, key)

/**
 * Looks up [pageURL] with yt-dlp (`-J --flat-playlist`), as the page's own browser would: its user agent and the
 * WebView's cookies for the page. Errors come in the device language.
 */
suspend fun YtDlpManager.getLocalizedInfo(pageURL: String, userAgent: String?, isWholePlaylist: Boolean): JsonObject {
    val languageCode = Locale.getDefault().toLanguageTag()?.lowercase(Locale.ROOT)?.split('-', '_')?.first()
    val localizer = MultiAdapter(if (languageCode == "ru") Language.RU else Language.EN)
    val cookieFile = writeCookieFile(pageURL)
    try {
        return FetchYtDlpJson(pageURL, localizer, this, userAgent, isWholePlaylist)(cookieFile)
    } finally {
        cookieFile?.delete()
    }
}

/** The WebView's cookies for [url] in the Netscape file format yt-dlp's --cookies reads, or null when there are none. */
private fun YtDlpManager.writeCookieFile(url: String): File? {
    val cookies = runCatching { CookieManager.getInstance().getCookie(url) }.getOrNull()
    if (cookies.isNullOrBlank()) return null
    val host = UrlRedactor.parseUrl(url)?.host ?: return null
    val lines = cookies.split(';').mapNotNull { part ->
        val name = part.substringBefore('=').trim()
        if (name.isEmpty()) null else "$host\tFALSE\t/\tFALSE\t0\t$name\t${part.substringAfter('=', "").trim()}"
    }
    val file = File.createTempFile("cookies", ".txt", app.cacheDir)
    file.writeText("# Netscape HTTP Cookie File\n" + lines.joinToString("\n") + "\n")
    return file
}
