package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The coroutine launched for one queued support report: sends it, then marks its route Sent, or
 * frees the route when sending fails so it can be tried again.
 */
class SendReportJob(
    private val reports: Reports,
    private val report: SupportSubject,
    private val attributes: Map<String, Any?>,
    private val routePath: String,
    // Callers pass null here: the coroutine machinery supplies the continuation.
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            reports.send(report)
        } catch (e: CancellationException) {
            reports.statuses.update { it - routePath }
            throw e
        } catch (e: Exception) {
            reports.statuses.update { it - routePath }
            reports.logger.warn("Report not sent: ${e.javaClass.simpleName}: ${e.message}", attributes)
            return
        }
        reports.statuses.update { it + (routePath to Sent) }
        reports.logger.info("Report sent", attributes)
    }
}
