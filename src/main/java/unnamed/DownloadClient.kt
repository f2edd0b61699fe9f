// Starts DownloadService, the foreground service that keeps the download manager's jobs running in the background.
package unnamed

import dev.pridara.videodownloader.App

class DownloadClient(private val app: App) {
    /** The account's start of the service (a running one only gets the start again; a refused start is logged). */
    fun start() = app.account.startDownloadService()
}
