package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// kotlinx's combine: the flows it combines, and the channel their indexed values go to.
private typealias Flow3 = Flow<Any?>
private typealias SharedResource = SendChannel<IndexedValue<Any?>>

// Sends each value of flow number index to the combine's channel.
private class IndexedCollector(val resource: SharedResource, val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = resource.send(IndexedValue(index, value))
}

// The last flow to finish closes the channel.
private fun release(resource: SharedResource) = resource.close()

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
