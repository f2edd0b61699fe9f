/*
 * Runs one of three suspendable bodies against a BookmarkSync, chosen by mode. Mode 0 collects the
 * store's change flow into SyncCallbacks and never returns normally. Mode 1 waits batchSize, then
 * syncs once with reason "change". Mode 2 loops without end, waiting idleTimeoutMs and syncing
 * with reason "timer". invoke builds a fresh instance through create, which copies monitor and
 * mode, and runs it; started records that the body has passed its suspension point.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChangeTimerLoopLambda(
    val monitor: BookmarkSync,
    completion: Continuation<Any?>?,
    val mode: Byte
) : SuspendLambda2(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set just before the body suspends. On resume it makes invokeSuspend skip the setup and only
     * rethrow a failed result.
     */
    var started: Boolean = false

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val completion = p2 as Continuation<Any?>
        // Modes 0 and 2 report suspended whatever the body returned, since neither is meant to
        // finish. Mode 1 passes back Unit or the suspended marker.
        return when (mode.toInt()) {
            0 -> {
                (create(completion, p1) as ChangeTimerLoopLambda).invokeSuspend(Unit)
                suspended
            }
            1 -> (create(completion, p1) as ChangeTimerLoopLambda).invokeSuspend(Unit)
            else -> {
                (create(completion, p1) as ChangeTimerLoopLambda).invokeSuspend(Unit)
                suspended
            }
        }
    }

    /**
     * The value argument is ignored. The new instance carries only monitor and mode, and started
     * starts as false.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (mode.toInt()) {
            0 -> ChangeTimerLoopLambda(monitor, completion, 0)
            1 -> ChangeTimerLoopLambda(monitor, completion, 1)
            else -> ChangeTimerLoopLambda(monitor, completion, 2)
        }
    }

    @Suppress("ACCIDENTAL_OVERRIDE")
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val monitor = this.monitor
        when (mode.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val changes = monitor.store.changes
                    val collector = SyncCallbacks(monitor, 3)
                    this.started = true
                    // If collection suspends, a later resume enters the started branch and goes
                    // straight to the failure call below.
                    if (changes.flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                // Collecting never completes normally.
                Unreachable.fail()
                return null
            }
            1 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // batchSize is used here as the wait passed to Delays.delay before the single
                    // sync, not as a count.
                    val delay = monitor.batchSize
                    this.started = true
                    if (Delays.delay(delay, this) === suspended) {
                        return suspended
                    }
                }
                monitor.sync("change")
                return Unit
            }
            else -> {
                val started = this.started
                // A resume lands here after a delay has ended, so the pending timer sync runs
                // before the loop starts the next wait.
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                    monitor.sync("timer")
                } else {
                    ResultUtils.throwOnFailure(result)
                }
                while (true) {
                    // idleTimeoutMs is reread on each pass, so a changed timeout applies from the
                    // next wait.
                    val delay = monitor.idleTimeoutMs
                    this.started = true
                    if (Delays.delay(delay, this) === suspended) {
                        // The loop leaves only when delay suspends. A delay that completes at once
                        // syncs and loops again without giving up the thread.
                        break
                    }
                    monitor.sync("timer")
                }
                return suspended
            }
        }
    }
}

/** The store's changes as mode 0 collects them: collect with this lambda as the continuation. */
private val Flow<List<Bookmark>>.flow: StoreChanges get() = StoreChanges(this)

/**
 * Holds only the source flow. collect calls the flow's suspend collect through a cast function
 * type, so its return is either the suspended marker or the result of collect.
 */
private class StoreChanges(private val source: Flow<List<Bookmark>>) {
    @Suppress("UNCHECKED_CAST")
    fun collect(collector: FlowCollector<List<Bookmark>>, continuation: Continuation<Any?>): Any? =
        (source::collect as (FlowCollector<List<Bookmark>>, Continuation<Any?>) -> Any?)(collector, continuation)
}
