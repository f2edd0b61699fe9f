// What the user can do about a failed yt-dlp download: YtDlpUtils' hint (sign in, or a refused download), added below the error.
package unnamed

object YtDlpErrorHints {
    /** The hint for yt-dlp's error [text], or null when none fits. */
    fun hintFor(text: String): String? = YtDlpUtils.describeDownloadError(text)
}
