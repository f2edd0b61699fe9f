// Compose's SnapshotStateObserver under the names SignInCoroutine's snapshot-flow body gives it (ObserverManager, ChangeObserver, ObserverHandle).
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateObserver
import kotlinx.coroutines.channels.Channel

/** Holds the observer while a block's state reads are watched. */
class ObserverManager {
    var handle: ObserverHandle? = null

    /** Runs [block], recording its state reads; a later change to one of them sends to [changes]. */
    fun observe(changes: Channel<Any>, block: () -> Any?): Any? {
        var value: Any? = null
        (handle as ChangeObserver).observer.observeReads(changes, { it.trySend(Unit) }) { value = block() }
        return value
    }
}

interface ObserverHandle {
    fun unregister(scope: Any)

    fun dispose()
}

/** A started SnapshotStateObserver that runs its change callbacks at once. */
class ChangeObserver : ObserverHandle {
    val observer = SnapshotStateObserver { it() }.apply { start() }

    override fun unregister(scope: Any) = observer.clear(scope)

    override fun dispose() = observer.stop()
}

fun throwIllegalStateException(message: String): Nothing = throw IllegalStateException(message)
