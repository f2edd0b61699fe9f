/*
 * Turns pointer enter and exit events into hover interactions emitted on the InteractionSource
 * held in player. On the main pass, enter (type 4) launches HoverEmitLambda in mode 0 and exit
 * (type 5) in mode 1. openSession emits a HoverEnter and stores it in pendingSession; closeSession
 * emits a HoverExit for the stored one and clears it. cancelSession does the same through tryEmit,
 * without suspending, when pointer input is cancelled or the node detaches. player must be set
 * before any of these run, since each dereferences it with !!.
 */
package unnamed

class MediaContentListener : ModifierNode(), PointerInputNode {
    var player: InteractionSource? = null
    /**
     * Non-null from a finished enter emit until the matching exit. It stops open from emitting a
     * second enter and tells close and cancel which enter to pair.
     */
    var pendingSession: HoverEnter? = null

    override fun onCancelPointerInput() {
        cancelSession()
    }

    override fun onDetach() {
        cancelSession()
    }

    fun openSession(continuation: ContinuationImpl): Any? {
        val frame: OpenSessionContinuation
        // Reuses the caller's frame only when it is this method's own frame with the resume bit
        // set. The bit is cleared before the label is read.
        if (continuation is OpenSessionContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = OpenSessionContinuation(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        // Label 1 means the emit suspended. The session saved in the frame is stored now that the
        // emit has finished.
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val session = frame.session
            ResultUtils.throwOnFailure(result)
            pendingSession = session
        } else {
            ResultUtils.throwOnFailure(result)
            // If a session is already open, nothing is emitted and Unit is returned, so repeated
            // enter events do not stack.
            if (pendingSession == null) {
                val session = HoverEnter()
                val source = player
                // Session and label go into the frame before the emit, so a resume can finish the
                // assignment.
                frame.session = session
                frame.label = 1
                val outcome = source!!.emit(session, frame)
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
                pendingSession = session
            }
        }
        return Unit
    }

    fun closeSession(continuation: ContinuationImpl): Any? {
        val frame: CloseSessionContinuation
        if (continuation is CloseSessionContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = CloseSessionContinuation(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.throwOnFailure(result)
            // Resumed after the exit emit has completed.
            pendingSession = null
        } else {
            ResultUtils.throwOnFailure(result)
            val session = pendingSession
            // With no open session, close emits nothing.
            if (session != null) {
                val exit = HoverExit(session)
                val source = player
                frame.label = 1
                val outcome = source!!.emit(exit, frame)
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
                pendingSession = null
            }
        }
        return Unit
    }

    fun cancelSession() {
        val session = pendingSession
        if (session != null) {
            val exit = HoverExit(session)
            // pendingSession is cleared whatever tryEmit returns, so cancel needs no suspension
            // and can run from onDetach.
            player!!.tryEmit(exit)
            pendingSession = null
        }
    }

    override fun onPointerEvent(event: PointerEvent, pass: PointerEventPass, bounds: Long) {
        // Only the main pass is handled, and only event types 4 and 5 act.
        if (pass == PointerEventPass.Main) {
            val type = event.type
            // 4: pointer entered, 5: pointer exited
            if (type == 4) {
                Builders.launch(coroutineScope, null, null, HoverEmitLambda(this, null, 0), 3)
                return
            }
            if (type == 5) {
                Builders.launch(coroutineScope, null, null, HoverEmitLambda(this, null, 1), 3)
            }
        }
    }
}
