// What the user can do about a failed yt-dlp download: a hint picked from yt-dlp's error text, added below the error.
package unnamed

object YtDlpErrorHints {
    private val hints = listOf(
        listOf("sign in to confirm", "login required", "cookies") to
            "The site wants a signed-in user: open the page in the browser tab, sign in there and try again.",
        listOf("http error 403", "forbidden") to
            "The site refused the download: update yt-dlp in the settings and try again.",
        listOf("unsupported url") to
            "yt-dlp does not know this site: start the video in the browser tab and download what the page plays.",
        listOf("requested format is not available") to
            "The chosen quality is not offered: pick another quality.",
        listOf("private video", "video unavailable", "http error 404") to
            "The video is not available (removed or private).",
        listOf("geo", "not available in your country") to
            "The video is not available in your country.",
    )

    /** The hint for the error [text], or null when none fits. */
    fun hintFor(text: String): String? {
        val lower = text.lowercase()
        return hints.firstOrNull { (needles, _) -> needles.any { it in lower } }?.second
    }
}
