package unnamed

import dev.pridara.videodownloader.App
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Support reports: TaskRunner kind 27 sends each route (a page's "page:<url>", a crash) once
 * through [send]; its status (Selected, Queued, Sent) is kept in [statuses] for the screens. At
 * start, a crash the log holds from an earlier run is reported once.
 */
class Reports(
    @JvmField val scope: CoroutineScope,
    private val crash: () -> LogSink?,
    internal val send: suspend (SupportSubject) -> Unit,
    // The App whose support this is: TaskRunner kind 27 reaches the reports through it.
    private val app: App,
    @JvmField val sendingAllowed: () -> Boolean = { true },
) {
    @JvmField val logger = Logger2(emptyMap(), "support")
    @JvmField val statuses = MutableStateFlow<Map<String, ReportStatus>>(emptyMap())
    /** The statuses by route, as the found-videos panel reads them. */
    @JvmField val pages: StateFlow<Map<String, ReportStatus>> = statuses
    @JvmField val state = State(statuses)

    class State(@JvmField val sent: StateFlow<Map<String, ReportStatus>>)

    /** Reports, once, the newest crash the log holds from an earlier run. */
    suspend fun start() {
        val sink = crash() ?: return
        val marker = File(sink.directory, "crash-reported")
        val crashLine = withContext(Dispatchers.IO) {
            synchronized(sink.lock) {
                File(sink.directory, LogSink.CURRENT).takeIf { it.exists() }
                    ?.let { LogSink.readLines(it) }
                    ?.lastOrNull { " ${LogLevel.ERROR.name} crash: " in it }
            }
        } ?: return
        // The line's timestamp names the crash; the marker keeps the last one reported.
        val route = "crash:" + crashLine.substringBefore(' ')
        if (withContext(Dispatchers.IO) { marker.exists() && marker.readText() == route }) return
        val message = crashLine.substringAfter(" crash: ").substringBefore(" | ")
        val report = ReportRequest(null, null, emptyList(), ErrorInfo("crash", message, null, null), null)
        TaskRunner(app, route, { report }, 27).invoke()
        if (statuses.first { it[route] != Queued }[route] == Sent) {
            withContext(Dispatchers.IO) { marker.writeText(route) }
        }
    }
}
