// The yt-dlp service's own error (YtDlpService.Failure): a failure with a text the screen can show.
package dev.pridara.videodownloader.ytdlp

object YtDlpService {
  class Failure(message: String) : Exception(message)
}
