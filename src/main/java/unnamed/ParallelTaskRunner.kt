package unnamed

import java.util.concurrent.atomic.AtomicInteger

class ParallelTaskRunner(
    private val tasks: Array<Flow3>,
    private val index: Int,
    private val remaining: AtomicInteger,
    private val resource: SharedResource,
) {
    suspend fun run() {
        try {
            tasks[index].collect(IndexedCollector(resource, index))
        } finally {
            // The last runner to finish releases the shared resource.
            if (remaining.decrementAndGet() == 0) release(resource)
        }
    }
}
