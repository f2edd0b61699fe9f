// Starts DownloadService, the foreground service that keeps the download manager's jobs running in the background.
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent

class DownloadClient(private val context: Context) {
    private val logger = Logger2(emptyMap(), "jobs")

    /** Starts the service (a running one only gets the start again); a refused start is logged. */
    fun start() {
        try {
            context.startForegroundService(Intent().setComponent(ComponentName(context, SERVICE)))
        } catch (error: Throwable) {
            logger.info("Foreground service not started: " + error.javaClass.simpleName)
        }
    }

    private companion object {
        const val SERVICE = "dev.pridara.videodownloader.downloads.DownloadService"
    }
}
