/*
 * A two-argument suspend lambda whose body, on its first run, rethrows a failed result or else
 * marks itself started and throws NullPointerException, so it never yields a value. invoke creates
 * a fresh instance through create, which drops owner and value and keeps only mode; mode does not
 * change what the body does.
 */
package unnamed

import kotlin.coroutines.Continuation

class PlaceholderSuspendLambda(
    owner: Any?,
    completion: Continuation<Any?>?,
    val mode: Byte
) : SuspendLambda2(2, completion), Function2<Any?, Any?, Any?> {
    var started: Boolean = false

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<Any?>, p1) as PlaceholderSuspendLambda).invokeSuspend(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (mode.toInt()) {
            0 -> PlaceholderSuspendLambda(null, completion, 0)
            else -> PlaceholderSuspendLambda(null, completion, 1)
        }
    }

    @Suppress("ACCIDENTAL_OVERRIDE") override fun invokeSuspend(result: Any?): Any? {
        val started = this.started
        // The body never completes: the first resume always throws.
        if (!started) {
            ResultUtils.throwOnFailure(result)
            this.started = true
            throw NullPointerException()
        }
        // A resume after start only rethrows a failed result and returns Unit.
        if (started) {
            ResultUtils.throwOnFailure(result)
        } else {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        return Unit
    }
}
