// A gate one job passes at a time (runExclusive): a job that claims it with a higher priority cancels a lower-priority holder.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

enum class GatePriority { BACKGROUND, USER }

/** The job holding (or waiting for) the gate, with its priority. */
class GateHolder(val priority: GatePriority, val job: Job)

class PriorityGate {
    val lock = Mutex()
    val current = AtomicReference<GateHolder?>()

    /** Makes [holder] the current one; a previous holder of lower priority is cancelled so the gate frees up. */
    fun claim(holder: GateHolder) {
        val previous = current.getAndSet(holder)
        if (previous != null && previous.priority < holder.priority) {
            previous.job.cancel()
        }
    }
}
