// What the app-update check decided (UpdateStatus), with the server's app info and the time of the last check.
package unnamed

/** NONE: nothing to do; REQUIRED: below the minimum; PROMPT: a newer version to offer; INSTALL: install it now. */
enum class UpdateStatus {
  NONE,
  REQUIRED,
  PROMPT,
  INSTALL,
}

/** The outcome of a yt-dlp self-update. */
enum class YtDlpUpdateStatus {
  UPDATED,
  UP_TO_DATE,
}

data class UpdateState(
  val status: UpdateStatus,
  val info: AppVersionInfo?,
  /** Unix seconds of the last successful check, or null. */
  val lastCheck: Long?,
)
