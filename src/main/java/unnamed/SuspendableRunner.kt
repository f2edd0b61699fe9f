/*
 * Holds a scroll controller, an event callback and a handler, and runs a block inside
 * coroutineScope while marking itself running. The finally block clears the flag even when the
 * block throws or is cancelled. A static helper consumes every change in a list holder.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

abstract class SuspendableRunner(
    val controller: ScrollController,
    val onEvent: Function2<Any?, Any?, Any?>,
    var handler: ViewHandler,
) {
    var running = false
    val tracker = StateTracker(18)

    suspend fun runSuspending(block: Function2<Any?, Any?, Any?>) {
        running = true
        try {
            coroutineScope(ActionCoroutine(this, block, null, 26))
        } finally {
            running = false
        }
    }

    companion object {
        @JvmStatic
        fun invokeEach(event: ListHolder) {
            val changes = event.changes
            val size = changes.size
            for (index in 0 until size) {
                (changes[index] as InputChange).consume()
            }
        }
    }
}
