// What a support report is asked for with, and the device it comes from: VideoSourceLoader kind 0 builds the report from the two.
package unnamed

import android.content.Context
import android.os.Build
import dev.pridara.videodownloader.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** A report as asked for: the page and the address it came from, the open tabs, an error and the user's own words. */
class ReportRequest(
    url: String?,
    @JvmField val sourceUrl: String?,
    @JvmField val tabs: List<TabInfo>,
    @JvmField val error: ErrorInfo?,
    @JvmField val description: String?,
) : SupportSubject(url) {

    /** The report JSON: VideoSourceLoader kind 0 redacts this request and the recent log of [context] (App). */
    override suspend fun compose(info: SupportInfo, context: Context): String {
        val device = DeviceInfo(info.os, Build.MANUFACTURER, Build.MODEL, mapOf("edition" to info.edition, "language" to info.language))
        val build = VideoSourceLoader(this, device, context as App, null, 0) as suspend CoroutineScope.() -> Any?
        return coroutineScope { build() } as String
    }
}

/** The device a report comes from: its Android version, maker and model, and the app settings the report states. */
class DeviceInfo(
    @JvmField val osVersion: String,
    @JvmField val manufacturer: String,
    @JvmField val model: String,
    @JvmField val settings: Map<String, Any?>,
)
