// kotlinx's Channel under the name DeviceAuthViewModel gives it, with the tryEmit and emit calls its callers make.
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

class SignalChannel<E>(capacity: Int, onBufferOverflow: BufferOverflow, onUndeliveredElement: ((E) -> Unit)?) :
    Channel<E> by Channel(capacity, onBufferOverflow, onUndeliveredElement) {
    /** Sends without suspending; false when the channel refuses the element. */
    fun tryEmit(element: E): Boolean = trySend(element).isSuccess

    /** Sends, suspending while the channel is full. */
    suspend fun emit(element: E) = send(element)
}
