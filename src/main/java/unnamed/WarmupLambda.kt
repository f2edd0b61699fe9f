/*
 * Runs one task from the controller of a DeferredState, chosen by mode: 0 runs primaryTask, any
 * other mode runs secondaryTask, each with this lambda as the continuation. invoke makes a fresh
 * instance through create, which keeps source and mode and ignores the value argument. started
 * marks the single suspension, so a resume only rethrows a failed result and returns Unit.
 */
package unnamed

import kotlin.coroutines.Continuation

class WarmupLambda(
    val source: DeferredState,
    completion: Continuation<Any?>?,
    val mode: Byte
) : SuspendLambda2(2, completion), Function2<Any?, Any?, Any?> {
    var started: Boolean = false

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<Any?>, p1) as WarmupLambda).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (mode.toInt()) {
            0 -> WarmupLambda(source, completion, 0)
            else -> WarmupLambda(source, completion, 1)
        }
    }

    @Suppress("ACCIDENTAL_OVERRIDE") override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val started = this.started
        if (started) {
            if (!started) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.throwOnFailure(result)
        } else {
            ResultUtils.throwOnFailure(result)
            // The controller is read when the body starts, not when the lambda is created.
            val controller = source.controller
            // Set before the task runs, so a resume after it suspends takes the started branch.
            this.started = true
            val outcome = when (mode.toInt()) {
                0 -> controller.primaryTask.run(this)
                else -> controller.secondaryTask.run(this)
            }
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
