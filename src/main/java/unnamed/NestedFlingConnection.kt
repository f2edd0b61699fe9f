/*
 * Hands leftover nested scroll and fling to a DragState while flingBehavior is on. onPostScroll
 * dispatches the available delta to the scrollable state only when no scroll is in progress, using
 * the state's helpers to convert between packed offset and float and to reverse direction.
 * onPostFling runs the state's fling animation unless it is already flinging, then reports the
 * velocity consumed.
 */
package unnamed

class NestedFlingConnection(
    val source: DragState,
    var flingBehavior: Boolean
) : NestedScrollConnection {

    override fun onPostScroll(sourceType: Int, consumed: Long, available: Long): Long {
        if (flingBehavior) {
            val state = source
            if (!state.scrollableState.isScrollInProgress()) {
                // Returns the delta the state actually consumed, reversed back and packed, so the
                // parent sees it as consumed.
                return state.toOffset(
                    state.reverseIfNeeded(
                        state.scrollableState.dispatchRawDelta(
                            state.reverseIfNeeded(state.toFloat(available))
                        )
                    )
                )
            }
        }
        // When disabled or while a scroll is in progress, nothing is consumed.
        return 0L
    }

    override fun onPostFling(consumed: Long, available: Long, continuation: Continuation<Any?>): Any? {
        val frame: PostFlingContinuation
        // A resumed frame carries the high bit in its label; reuse it instead of allocating.
        if (continuation is PostFlingContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = PostFlingContinuation(this, continuation as ContinuationImpl)
        }
        var result = frame.result
        val label = frame.label
        var target = available
        var remaining: Long
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // The original available velocity comes from the frame, where it was saved before
            // suspending.
            target = frame.savedAvailable
            ResultUtils.throwOnFailure(result)
            // The fling returns the leftover velocity. Subtracting it from available gives what
            // was consumed; per axis, 1000 available with 300 left reports 700.
            remaining = (result as Velocity).packedValue
            remaining = Velocity.subtract(target, remaining)
        } else {
            ResultUtils.throwOnFailure(result)
            val enabled = flingBehavior
            // When disabled, the result stays a zero velocity.
            remaining = 0L
            if (enabled) {
                val state = source
                // While already flinging, remaining stays 0, so all of available is reported as
                // consumed.
                if (!state.isFlinging) {
                    frame.savedAvailable = target
                    frame.label = 1
                    result = state.doFlingAnimation(target, frame)
                    val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                    if (result === suspended) {
                        return suspended
                    }
                    remaining = (result as Velocity).packedValue
                }
                remaining = Velocity.subtract(target, remaining)
            }
        }
        return Velocity(remaining)
    }
}
