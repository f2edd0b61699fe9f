package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Support reports: each route (a page's "page:<url>", a crash) is sent once through [send]; its
 * status (Selected, Queued, Sent) is kept in [statuses] for the screens. At start, a crash the log
 * holds from an earlier run is reported once.
 */
class Reports(
    @JvmField val scope: CoroutineScope,
    private val crash: () -> LogSink?,
    internal val send: suspend (SupportSubject) -> Unit,
    @JvmField val sendingAllowed: () -> Boolean = { true },
) {
    @JvmField val logger = Logger2(emptyMap(), "support")
    @JvmField val statuses = MutableStateFlow<Map<String, ReportStatus>>(emptyMap())
    /** The statuses by route, as the found-videos panel reads them. */
    @JvmField val pages: StateFlow<Map<String, ReportStatus>> = statuses
    @JvmField val state = State(statuses)

    class State(@JvmField val sent: StateFlow<Map<String, ReportStatus>>)

    /** Queues [report] under [route] unless it is already queued or sent; true when queued. */
    fun submit(route: String, report: Report, attributes: Map<String, Any?> = emptyMap()): Boolean {
        var queued = false
        statuses.update { current ->
            val status = current[route]
            queued = status != Queued && status != Sent
            if (queued) current + (route to Queued) else current
        }
        if (!queued) {
            logger.info("Report already " + if (state.sent.value[route] == Sent) "sent" else "on its way", attributes)
            return false
        }
        scope.launch(block = SendReportJob(this, report, attributes, route, null))
        return true
    }

    /** Reports, once, the newest crash the log holds from an earlier run, when sending is allowed. */
    suspend fun start() {
        val sink = crash() ?: return
        if (!sendingAllowed()) return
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
        if (!submit(route, Report(url = null, description = message))) return
        if (statuses.first { it[route] != Queued }[route] == Sent) {
            withContext(Dispatchers.IO) { marker.writeText(route) }
        }
    }
}
