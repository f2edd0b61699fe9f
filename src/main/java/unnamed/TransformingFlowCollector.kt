/*
 * Acts as one of two flow collectors, with the constructor setting the mode. Mode 0 drops values
 * while the predicate returns true, then sets a MatchFlag and forwards that value and every later
 * one. Mode 1 hands each value, with the stored context and its element count, to
 * FlowContexts.runUndispatched.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlowCollector : FlowCollector<Any?> {
    val mode: Byte
    val state: Any?
    val target: Any?
    val block: suspend (Any?) -> Any?

    /** Emits to [downstream] undispatched in [context]. */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        mode = 1
        state = context
        // The element count is computed once here and reused for every emitted value.
        target = ThreadContexts.countElements(context)
        block = FlowLambda(downstream, null, 14)
    }

    /** Drops values while [predicate] returns true, then forwards every value to [downstream]. */
    constructor(matched: MatchFlag, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Any?) {
        mode = 0
        state = matched
        target = downstream
        block = predicate
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode.toInt()) {
            0 -> {
                val downstream = target as FlowCollector<Any?>
                val matched = state as MatchFlag
                if (matched.matched) {
                    downstream.emit(value)
                    return
                }
                // The flag is held in the passed-in MatchFlag, so once set, any other holder of
                // the same flag sees it as set too.
                if (block(value) as Boolean) return
                matched.matched = true
                downstream.emit(value)
            }
            else -> FlowContexts.runUndispatched(state as CoroutineContext, value, target, block as FlowLambda)
        }
    }
}
