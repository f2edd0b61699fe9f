/*
 * Runs one of two single-step suspend bodies, chosen by which constructor built the instance. Mode
 * 0 takes a ScrollScope, supplied to create as the value, and passes a DragSettleContinuation,
 * index, 100 and the layout density to a scroll helper. Mode 1 animates an AnimatableValue to
 * index using the config's spec. invoke builds a fresh copy through create and runs it; started
 * marks the suspension point, so a resume only rethrows a failed result and finishes.
 */
package unnamed

import kotlin.coroutines.Continuation

class LazyPrefetchLambda : SuspendLambda2, Function2<Any?, Any?, Any?> {
    var started: Boolean = false
    val mode: Byte
    /**
     * In mode 0 this is null until create sets it to the value passed to invoke, and the body
     * casts it to ScrollScope. In mode 1 it is the AnimatableValue from the constructor.
     */
    var receiver: Any?
    val index: Int
    /**
     * Holds a ViewState in mode 0 and an AnimationConfig in mode 1. The body casts it by mode, so
     * the constructor used and mode must agree.
     */
    val target: Any?

    constructor(
        animatable: AnimatableValue,
        index: Int,
        config: AnimationConfig,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        mode = 1
        receiver = animatable
        this.index = index
        target = config
    }

    constructor(
        state: ViewState,
        index: Int,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        mode = 0
        receiver = null
        target = state
        this.index = index
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<Any?>, p1) as LazyPrefetchLambda).invokeSuspend(Unit)
    }

    /**
     * Mode 0 takes its receiver from value. Mode 1 keeps its own receiver and ignores value.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (mode.toInt()) {
            0 -> {
                val lambda = LazyPrefetchLambda(target as ViewState, index, completion)
                lambda.receiver = value
                lambda
            }
            else -> LazyPrefetchLambda(
                receiver as AnimatableValue,
                index,
                target as AnimationConfig,
                completion
            )
        }
    }

    @Suppress("ACCIDENTAL_OVERRIDE") override fun invokeSuspend(result: Any?): Any? {
        // Stays Unit unless the call suspends, so a body that finishes at once, or one that is
        // resumed, returns Unit.
        var outcome: Any? = Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (mode.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scrollScope = receiver as ScrollScope
                    val state = target as ViewState
                    val dragSettleContinuation = DragSettleContinuation(scrollScope, state, 1)
                    // Density is read from the current layout info when the body starts, not when
                    // it resumes.
                    val density = (state.layoutInfoState.value as LayoutInfo).density
                    // Set before the call, so that if the call suspends, the resume takes the
                    // started branch.
                    this.started = true
                    if (androidx.compose.foundation.lazy.layout.b.a(
                            dragSettleContinuation,
                            index,
                            100,
                            density,
                            this
                        ) === suspended
                    ) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val animatable = receiver as AnimatableValue
                    // animateTo receives the target index as an object, so it is boxed here.
                    val boxedIndex = Integer(index)
                    val spec = (target as AnimationConfig).spec
                    this.started = true
                    if (AnimatableValue.animateTo(animatable, boxedIndex, spec, this, 12) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
