/*
 * A three-argument suspend lambda that reads the current element of a shared ObjectRef and passes
 * it to action, with itself as the continuation. invoke ignores its first two arguments and builds
 * a new instance with the same ref and action, so the element is read when the body runs, not when
 * the lambda was made.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

class UpdateActionLambda(
    val flowMapper: Ref.ObjectRef<*>,
    val action: Function2<Any?, Any?, Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda2(3, completion), Function3<Any?, Any?, Any?, Any?> {
    var started: Boolean = false

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return UpdateActionLambda(flowMapper, action, p3 as Continuation<Any?>).invokeSuspend(Unit)
    }

    @Suppress("ACCIDENTAL_OVERRIDE") override fun invokeSuspend(result: Any?): Any? {
        val started = this.started
        if (started) {
            if (!started) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.throwOnFailure(result)
        } else {
            ResultUtils.throwOnFailure(result)
            val element = flowMapper.element
            // Set before the call, so a resume after action suspends only rethrows a failure and
            // returns Unit.
            this.started = true
            val outcome = action.invoke(element, this)
            val suspended = COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
