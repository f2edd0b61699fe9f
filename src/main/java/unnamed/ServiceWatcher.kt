// Runs while DownloadService does: holds the wake and Wi-Fi locks, and stops the service once no download or cloud work is left.
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import dev.pridara.videodownloader.App
import dev.pridara.videodownloader.downloads.DownloadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ServiceWatcher(private val app: App, private val service: DownloadService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val power = service.getSystemService(Context.POWER_SERVICE) as PowerManager
        service.wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG).apply {
            setReferenceCounted(false)
            acquire()
        }
        val wifi = service.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        service.wifiLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG).apply {
            setReferenceCounted(false)
            acquire()
        }
        service.log.info("Background downloads: locks held")
        while (busy()) delay(CHECK_EVERY_MS)
        service.stopWithReason("idle")
    }

    /** A download runs or waits, or an upload or cloud download runs. */
    private fun busy(): Boolean {
        val downloads = app.downloads
        val waiting = downloads.items.value.any(DownloadService::isAlive)
        val account = app.account
        return waiting || downloads.activeJobs.isNotEmpty() || account.jobs.isNotEmpty() || account.cloudQueueJob != null
    }

    private companion object {
        const val TAG = "videodownloader:downloads"
        const val CHECK_EVERY_MS = 2_000L
    }
}
