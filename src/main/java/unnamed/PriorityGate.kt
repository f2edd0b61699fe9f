// The gate DownloadTaskCoroutine's runExclusive passes one job at a time: its lock and the job holding it.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** The priority runExclusive's caller gives; nothing ranks holders by it. */
typealias GatePriority = Int

/** The job holding (or waiting for) the gate, with its priority. */
class GateHolder(val priority: GatePriority, val job: Job)

class PriorityGate {
    val lock = Mutex()
    val current = AtomicReference<GateHolder?>()

    /** Makes [holder] the current one. */
    fun claim(holder: GateHolder) {
        current.set(holder)
    }
}
