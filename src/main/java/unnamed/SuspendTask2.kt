package unnamed

import kotlinx.coroutines.CoroutineScope

/** Waits for [delayTask], then emits a press at [position] followed by its release. */
internal fun pressAndRelease(
    delayTask: DelayTask,
    position: Long,
    sink: InteractionSink,
): suspend CoroutineScope.() -> Unit = {
    delayTask.join()
    val press = PressStart(position)
    val release = PressEnd(press)
    sink.emit(press)
    sink.emit(release)
}

/** Runs the optional start handler with [position], then sends [event]. */
internal fun startThenSend(
    callbacks: GestureCallbacks,
    position: Long,
    sender: EventSender,
    event: GestureEvent,
): suspend CoroutineScope.() -> Unit = {
    callbacks.onStart?.invoke(StartEvent(position))
    sender.send(event)
}

/**
 * Cancels the press held in [pressState], if any, then emits a new press at
 * [position] and stores it.
 */
internal fun restartPress(
    pressState: ValueHolder<PressStart?>,
    position: Long,
    sink: InteractionSink?,
): suspend CoroutineScope.() -> Unit = {
    pressState.value?.let { oldPress ->
        val cancel = PressCancel(oldPress)
        // The held press is cancelled before the new one starts, so at most one press is ever
        // open.
        sink?.emit(cancel)
        // This is cleared even with a null sink, so the state still follows presses.
        pressState.value = null
    }
    val press = PressStart(position)
    sink?.emit(press)
    pressState.value = press
}
