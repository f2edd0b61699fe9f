/*
 * Sends fling velocities to parent dispatchers. preFling goes to the pre-parent's nested parent,
 * or to the post-parent when that is absent. postFling polls only the pre-parent's nested parent.
 * Either returns Flag(0L) when no parent is reached.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class NestedFlingHandler {
    var preParent: HandlerDispatcher? = null
    var postParent: HandlerDispatcher? = null
    var _scope: CoroutineScope? = null
    var scopeProvider: () -> CoroutineScope? = DispatcherScopeLookup(this, 9)

    val scope: CoroutineScope
        get() = scopeProvider() ?: error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")

    suspend fun preFling(velocityX: Flag, velocityY: Flag): Flag {
        val remaining = if (preParent?.nestedParent == null) {
            postParent?.resolveAt(velocityX, velocityY) ?: Flag(0L)
        } else {
            preParent?.nestedParent?.resolveAt(velocityX, velocityY) ?: Flag(0L)
        }
        return remaining
    }

    suspend fun postFling(velocity: Flag): Flag {
        val remaining = preParent?.nestedParent?.pollResult(velocity) ?: Flag(0L)
        return remaining
    }
}
