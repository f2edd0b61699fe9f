/*
 * Runs fifteen coroutine bodies from one class, with the byte index choosing which body create and
 * invokeSuspend take. invoke makes a fresh instance through create, which copies the four capture
 * slots and, for most indices, stores the receiver in value, and then starts it by calling
 * invokeSuspend with Unit. Each body reads its inputs from value, holder, input and extra, sets
 * started before its suspending call, and hands COROUTINE_SUSPENDED up when that call suspends.
 * When resumed with started true, a body rethrows any failure in result through
 * SharedUtils.throwOnFailure and finishes with the delivered value. Some bodies clear value or
 * reuse value and holder to carry a local across the suspension, so the resume branch reads those
 * slots rather than the original captures.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import com.yausername.youtubedl_android.YoutubeDL
import com.yausername.youtubedl_android.YoutubeDLRequest
import com.yausername.youtubedl_android.YoutubeDLResponse
import dev.pridara.videodownloader.App
import java.util.concurrent.CancellationException
import java.util.function.Consumer

// One class carries the bodies of several suspend lambdas; caseIndex selects the body.
class SuspendBlock : CoroutineLambda, TwoArgLambda {
    // false on the first run, true when resumed after a suspension
    var started = false
    /**
     * Fixed at construction and passed on unchanged by create, so the fresh instance runs the same
     * body as the one invoke was called on.
     */
    val caseIndex: Byte
    /**
     * Holds either a capture or the receiver that create stores; bodies 2, 3 and 9 may clear it
     * before suspending, and 6 overwrites it, so on resume it may no longer hold what create put
     * there.
     */
    var value: Any? = null
    /**
     * A capture slot that bodies 3 and 6 overwrite with a local they need again after resuming.
     */
    var holder: Any? = null
    /**
     * Set once by each constructor; its type depends on the index, as the casts in create show.
     */
    val input: Any?
    val extra: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: ContinuationHandle?, index: Byte) : super(2, completion) {
        // Four-capture form: value, holder, input and extra are filled in argument order. create
        // uses it for indices 1, 4, 5, 12 and 14, where value is a capture and not the receiver.
        caseIndex = index
        value = first
        holder = second
        input = third
        extra = fourth
    }

    /**
     * Stores the lambda in holder rather than in argument order and leaves value null until create
     * assigns the receiver.
     */
    constructor(first: Any?, second: Any?, callback: OneArgLambda?, completion: ContinuationHandle?, index: Byte) : super(2, completion) {
        caseIndex = index
        input = first
        extra = second
        holder = callback
    }

    /**
     * Fills holder, input and extra and leaves value free for the receiver that create stores
     * afterwards.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: ContinuationHandle?, index: Byte) : super(2, completion) {
        caseIndex = index
        holder = first
        input = second
        extra = third
    }

    /**
     * Leaves value and holder null. create uses it for indices 3 and 6 and then puts the receiver
     * in value.
     */
    constructor(first: Any?, second: Any?, completion: ContinuationHandle?, index: Byte) : super(2, completion) {
        caseIndex = index
        input = first
        extra = second
    }

    /**
     * p1 becomes the receiver and p2 the completion of a new instance, so repeated calls never
     * share started or the slots that bodies overwrite.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex.toInt()) {
            0 -> {
                (create(p2 as ContinuationHandle, p1) as SuspendBlock).invokeSuspend(UnitValue.INSTANCE)
                // For index 0 the first step's return value is dropped, and the caller sees the
                // body as suspended whatever that step returned.
                CoroutineState.COROUTINE_SUSPENDED
            }

            else -> {
                (create(p2 as ContinuationHandle, p1) as SuspendBlock).invokeSuspend(UnitValue.INSTANCE)
            }
        }
    }

    /**
     * Each branch casts the slots to the types its body reads, so a slot of the wrong type fails
     * here with ClassCastException instead of inside the body. Branches that use also put the
     * receiver in value, and the others pass value on as a capture.
     */
    override fun create(completion: ContinuationHandle, receiver: Any?): ContinuationHandle {
        return when (caseIndex.toInt()) {
            0 -> SuspendBlock(holder as OneArgLambda, input as ScopeHandler, extra as ScopeOptions, completion, 0).also {
                it.value = receiver
            }

            1 -> SuspendBlock(value, holder as AnimatedValue, input as MutableObservableState, extra as MutableObservableState, completion, 1)

            2 -> SuspendBlock(input as String, extra as YoutubeDLRequest, holder as OneArgLambda, completion, 2).also {
                it.value = receiver
            }

            3 -> SuspendBlock(input as Context, extra as String, completion, 3).also {
                it.value = receiver
            }

            4 -> SuspendBlock(value as ScrollCaptureHandler, holder as ScrollCaptureSession, input as Rect, extra as Consumer<*>, completion, 4)

            5 -> SuspendBlock(value as ActionRunner, holder as KeyedItem, input as ActionArgs, extra as MutableObservableState, completion, 5)

            6 -> SuspendBlock(input as ValueRef, extra as EventSourceNode, completion, 6).also {
                it.value = receiver
            }

            7 -> SuspendBlock(holder as SuspendBlock, input as DraggableNode, extra as Axis, completion, 7).also {
                it.value = receiver
            }

            8 -> SuspendBlock(holder as DraggableNode, input as GestureStopped, extra as Axis, completion, 8).also {
                it.value = receiver
            }

            9 -> SuspendBlock(holder as FlowSource, input as StateCell, extra as Float?, completion, 9).also {
                it.value = receiver
            }

            10 -> SuspendBlock(holder as NoArgLambda, input as App, extra as MutableObservableState, completion, 10).also {
                it.value = receiver
            }

            11 -> SuspendBlock(holder as UiController, input as UiTarget, extra as UiCallback, completion, 11).also {
                it.value = receiver
            }

            12 -> SuspendBlock(value as SelectionController, holder as ValueRef, input as ValueRef, extra as LongCell, completion, 12)

            13 -> SuspendBlock(input as InputScope, extra as ThreeArgLambda, holder as OneArgLambda, completion, 13).also {
                it.value = receiver
            }

            else -> SuspendBlock(value as ValueRef, holder as SessionState, input as ListenerHost, extra as SessionListener, completion, 14)
        }
    }

    /**
     * Re-entry works by the started flag: false means run from the top, and true means result
     * carries the outcome of the suspending call the body made before.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any = UnitValue.INSTANCE
        val suspended = CoroutineState.COROUTINE_SUSPENDED

        when (caseIndex.toInt()) {
            // Awaits a NestedBlock built over the receiver scope and the three captures. Whether
            // the await returns directly or the body is resumed, control then calls
            // NothingErrors.raise rather than producing a value.
            0 -> {
                val isStarted = started
                if (isStarted) {
                    if (!isStarted) {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure of the nested block arrives here in result and is rethrown.
                    SharedUtils.throwOnFailure(result)
                } else {
                    SharedUtils.throwOnFailure(result)
                    val scope = value as ReceiverScope
                    val block = NestedBlock(scope, holder as OneArgLambda, input as ScopeHandler, extra as ScopeOptions, null, 0)
                    started = true
                    if (SharedUtils.await(block, this) === suspended) {
                        return suspended
                    }
                }
                NothingErrors.raise()
                return null
            }

            // Animates the AnimatedValue toward value with the MotionSpec read from input at start
            // time. It returns at once, without calling the listener, when
            // FlowUtils.equalsFloatBoxed reports value equal to the current targetState.
            1 -> {
                val target = value
                val animated = holder as AnimatedValue
                val isStarted = started
                if (isStarted) {
                    if (!isStarted) {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    SharedUtils.throwOnFailure(result)
                } else {
                    SharedUtils.throwOnFailure(result)
                    if (FlowUtils.equalsFloatBoxed(target, animated.targetState.getValue())) return unit

                    val spec = (input as MutableObservableState).getValue() as MotionSpec
                    started = true

                    if (AnimatedValue.animateToDefault(animated, target, spec, this, 12) === suspended) return suspended
                }

                // The listener is read from extra only after the animation ends, so a listener
                // replaced during the animation is the one that is called, and a null one is
                // skipped.
                val listener = (extra as MutableObservableState).getValue() as OneArgLambda?
                if (listener != null) {
                    listener.invoke(animated.currentValue())
                }

                return unit
            }

            // Runs the request in an async child of the receiver scope through DownloadBlock and
            // awaits its YoutubeDLResponse. processId names the youtube-dl process, so
            // cancellation seen on either path destroys that process before the exception is
            // rethrown; other failures propagate without destroying it.
            2 -> {
                val processId = input as String
                val isStarted = started
                val response: Any?
                if (isStarted) {
                    if (!isStarted) {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        SharedUtils.throwOnFailure(result)
                    } catch (e: CancellationException) {
                        // the download process is stopped when the coroutine is cancelled
                        YoutubeDL.destroyProcessById(processId)
                        throw e
                    }
                    response = result
                } else {
                    SharedUtils.throwOnFailure(result)
                    val scope = value as LaunchScope
                    val deferred = CoroutineBuilders.async(scope, DownloadBlock(extra as YoutubeDLRequest, processId, holder as OneArgLambda, null))
                    response = try {
                        // The scope is dropped from value before suspending, and the resume path
                        // does not need it because the response arrives in result.
                        value = null
                        started = true
                        deferred.await(this)
                    } catch (e: CancellationException) {
                        YoutubeDL.destroyProcessById(processId)
                        throw e
                    }
                    if (response === suspended) return suspended
                }
                return response as YoutubeDLResponse
            }

            // Runs LoadBlock with the Context and String on the IO dispatcher and writes what it
            // returns into the ProducedState that came in as the receiver.
            3 -> {
                val isStarted = started
                val state: ProducedState
                val loaded: Any?
                if (isStarted) {
                    if (!isStarted) {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    state = holder as ProducedState
                    SharedUtils.throwOnFailure(result)
                    loaded = result
                } else {
                    SharedUtils.throwOnFailure(result)
                    state = value as ProducedState
                    val block = LoadBlock(input as Context, extra as String, null, 2)
                    value = null
                    // value is cleared, so the state is moved into holder, which is the slot the
                    // resume branch reads it from.
                    holder = state
                    started = true
                    loaded = CoroutineBuilders.withContext(IoDispatcher.INSTANCE, block, this)
                    if (loaded === suspended) return suspended
                }
                // The write happens only after loading finished, so the state never sees a partial
                // or suspended value.
                state.setValue(loaded)
                return unit
            }

            // Copies the Rect's edges into IntBounds in left, top, right, bottom order, so Rect(0,
            // 10, 100, 200) becomes IntBounds(0, 10, 100, 200). It asks the handler to capture
            // that area of the session and passes the returned bounds, converted through
            // RectConversions.toRect, to the Consumer.
            4 -> {
                val isStarted = started
                val captured: Any?
                if (isStarted) {
                    if (!isStarted) {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    SharedUtils.throwOnFailure(result)
                    captured = result
                } else {
                    SharedUtils.throwOnFailure(result)
                    val handler = value as ScrollCaptureHandler
                    val session = holder as ScrollCaptureSession
                    val rect = input as Rect
                    val bounds = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                    started = true
                    captured = handler.captureImage(session, bounds, this)
                    if (captured === suspended) return suspended
                }
                val bounds = captured as IntBounds
                @Suppress("UNCHECKED_CAST")
                (extra as Consumer<Rect>).accept(RectConversions.toRect(bounds))
                return unit
            }

            // Performs the action for the item's key with the args. The state in extra is set to
            // true only when the outcome equals Outcome.SUCCESS, and any other outcome leaves it
            // untouched.
            5 -> {
                val isStarted = started
                val outcome: Any?
                if (isStarted) {
                    if (!isStarted) {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    SharedUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    SharedUtils.throwOnFailure(result)
                    val runner = value as ActionRunner
                    val key = (holder as KeyedItem).key
                    val args = input as ActionArgs
                    started = true
                    outcome = runner.perform(key, args, this)
                    if (outcome === suspended) return suspended
                }
                if (FlowUtils.equalsFloatBoxed(outcome, Outcome.SUCCESS)) {
                    (extra as MutableObservableState).setValue(true)
                }
                return unit
            }

            // Loops over events held in the ValueRef: each GestureDelta goes to the lambda from
            // value, GestureStopped or GestureCancelled ends the body, and other event types are
            // passed over without forwarding.
            6 -> {
                val eventRef = input as ValueRef
                val isStarted = started
                val onDelta: OneArgLambda
                if (isStarted) {
                    if (!isStarted) {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val pendingRef = holder as ValueRef
                    onDelta = value as OneArgLambda
                    SharedUtils.throwOnFailure(result)
                    pendingRef.element = result
                } else {
                    SharedUtils.throwOnFailure(result)
                    onDelta = value as OneArgLambda
                }
                // forward deltas until a stop or cancel event arrives
                while (true) {
                    val event = eventRef.element
                    if (event is GestureStopped || event is GestureCancelled) {
                        break
                    }
                    if (event is GestureDelta) {
                        onDelta.invoke(event)
                    }
                    val channel = (extra as EventSourceNode).events
                    val next: Any?
                    if (channel != null) {
                        // The lambda and the ValueRef are parked in value and holder because the
                        // resume branch reads them back from there, stores the received event into
                        // the ValueRef and re-enters the loop at its top.
                        value = onDelta
                        holder = eventRef
                        started = true
                        val received = channel.receive(this)
                        if (received === suspended) {
                            return suspended
                        }
                        next = received
                    } else {
                        next = null
                    }
                    eventRef.element = next
                }
                return unit
            }

            // Runs the SuspendBlock captured in holder with a CapturedLambda, built from the
            // receiver, node and axis, as its receiver. This body returns Unit unless that call
            // suspends, in which case its completion resumes this body, which then only rethrows
            // failures.
            7 -> {
                var outcome: Any? = unit
                val isStarted = started
                if (isStarted) {
                    if (isStarted) {
                        SharedUtils.throwOnFailure(result)
                    } else {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    SharedUtils.throwOnFailure(result)
                    val dragReceiver = value as DragReceiver
                    val inner = holder as SuspendBlock
                    val node = input as DraggableNode
                    val axis = extra as Axis
                    val block = CapturedLambda(dragReceiver, node, axis, 15)
                    started = true
                    if (inner.invoke(block, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            // Negates the stop velocity when the node's reverseDirection is set, keeps its y
            // component for a vertical axis and its x component otherwise, and passes that with
            // the scope to onDragStopped. For example, velocity (30, -50) on a reversed vertical
            // node gives 50.
            8 -> {
                var outcome: Any? = unit
                val isStarted = started
                if (isStarted) {
                    if (isStarted) {
                        SharedUtils.throwOnFailure(result)
                    } else {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    SharedUtils.throwOnFailure(result)
                    val scope = value as LaunchScope
                    val node = holder as DraggableNode
                    val onStopped = node.onDragStopped
                    val velocity = (input as GestureStopped).velocity
                    val scaled = VelocityMath.scale(if (node.reverseDirection) -1.0f else 1.0f, velocity)
                    val axis = extra as Axis
                    val component = if (axis == Axis.Vertical) VelocityMath.y(scaled) else VelocityMath.x(scaled)
                    started = true
                    if (onStopped.invoke(scope, component, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            // Acts on the ShareCommand in value by ordinal. 0 collects the upstream into the
            // StateCell and finishes when the collection does, 1 does nothing, 2 resets the cell
            // to the initial value in extra, and any other ordinal goes to
            // WhenErrors.noBranchMatched.
            9 -> {
                val stateCell = input as StateCell
                val isStarted = started
                if (isStarted) {
                    if (isStarted) {
                        SharedUtils.throwOnFailure(result)
                        return unit
                    }
                    Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                } else {
                    SharedUtils.throwOnFailure(result)
                    val command = value as ShareCommand
                    val ordinal = command.ordinal
                    if (ordinal == 0) {
                        val upstream = holder as FlowSource
                        // The command is not needed after collection starts, and the resume branch
                        // only rethrows failures.
                        value = null
                        started = true
                        return if (upstream.collect(stateCell, this) === suspended) suspended else unit
                    }
                    if (ordinal == 1) {
                        return unit
                    }
                    if (ordinal == 2) {
                        val initial: Any? = extra as Float?
                        if (initial === FlowSymbols.NO_VALUE) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        stateCell.updateState(null, initial)
                        return unit
                    }
                    WhenErrors.noBranchMatched()
                }
                return null
            }

            // Runs the App's updater, then sets the state in extra to false and calls the lambda
            // in holder, in that order.
            10 -> {
                val isStarted = started
                if (isStarted) {
                    if (!isStarted) {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        SharedUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        // a failed update is ignored; the flag is cleared either way
                    }
                } else {
                    SharedUtils.throwOnFailure(result)
                    val app = input as App
                    // The try also covers app.updater(), so a failure while obtaining the updater
                    // takes the same path. Because it catches Throwable, cancellation is swallowed
                    // here as well.
                    try {
                        val updater = app.updater()
                        value = null
                        started = true
                        if (updater.update(this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        // a failed update is ignored; the flag is cleared either way
                    }
                }
                (extra as MutableObservableState).setValue(false)
                (holder as NoArgLambda).invoke()
                // Reached only once the update has finished or failed, never while it is
                // suspended.
                return unit
            }

            // Runs UiBlock with the controller, target, receiver scope and callback on the main
            // dispatcher's immediate variant. This body returns Unit unless that switch suspends.
            11 -> {
                var outcome: Any? = unit
                val isStarted = started
                if (isStarted) {
                    if (isStarted) {
                        SharedUtils.throwOnFailure(result)
                    } else {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    SharedUtils.throwOnFailure(result)
                    val scope = value as LaunchScope
                    val dispatcher = MainDispatchers.main.immediate
                    val block = UiBlock(holder as UiController, input as UiTarget, scope, extra as UiCallback, null, 4)
                    started = true
                    if (CoroutineBuilders.withContext(dispatcher, block, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            // If the controller has an expander, asks it on its own context to adjust the range in
            // the text. A non-null result that differs from the current range is applied as the
            // selection of the selectable whose id is in the LongCell. A null expander, empty text
            // or a collapsed range yields null and changes nothing.
            12 -> {
                val rangeRef = input as ValueRef
                val textRef = holder as ValueRef
                val idCell = extra as LongCell
                val controller = value as SelectionController
                val registry = controller.registry
                val isStarted = started
                val adjusted: PackedRange?
                if (isStarted) {
                    if (!isStarted) {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    SharedUtils.throwOnFailure(result)
                    adjusted = result as PackedRange?
                } else {
                    SharedUtils.throwOnFailure(result)
                    val expander = controller.expander
                    if (expander == null) {
                        adjusted = null
                    } else {
                        val text = textRef.element as CharSequence
                        val range = (rangeRef.element as PackedRange).packed
                        started = true
                        val expanded: Any? = if (text.length == 0 || PackedRange.isCollapsed(range)) {
                            null
                        } else {
                            val request = ExpandRequest(range, null, expander, text)
                            CoroutineBuilders.withContext(expander.context, ExpandBlock(expander, request, null, 4), this)
                        }
                        if (expanded === suspended) {
                            return suspended
                        }
                        adjusted = expanded as PackedRange?
                    }
                }
                if (adjusted != null) {
                    val packed = adjusted.packed
                    if (!PackedRange.equalsPacked(packed, rangeRef.element)) {
                        // The entry is looked up by id after the expansion finished, so a
                        // selectable removed meanwhile is skipped.
                        val entry = registry.selectables.get(idCell.element) as SelectableEntry?
                        // only apply when the selectable still shows the same text
                        if (entry != null && entry.text() === textRef.element) {
                            val layout = entry.layoutProvider.invoke() as LayoutSnapshot?
                            if (layout != null) {
                                // The range packs start in the high 32 bits and end in the low 32,
                                // so a packed value of (3 shl 32) or 7 gives start 3 and end 7.
                                val start = (packed shr 32).toInt()
                                val end = (packed and 0xffffffffL).toInt()
                                val selectableId = idCell.element
                                // Both anchors carry the text direction at their own offset from
                                // the layout snapshot and the same selectable id.
                                val selection = SelectionSpan(
                                    SelectionAnchor(SharedUtils.directionAt(layout, start), start, idCell.element),
                                    SelectionAnchor(SharedUtils.directionAt(layout, end), end, selectableId),
                                    false
                                )
                                // A new map holding only this selectable replaces the registry's
                                // subselections. Then the callback gets the span and any pending
                                // selection is cleared.
                                val subselections = LongKeyMap()
                                subselections.put(selectableId, selection)
                                registry.subselections.setValue(subselections)
                                controller.onSelectionChange.invoke(selection)
                                controller.pendingSelection = null
                            }
                        }
                    }
                }
                return unit
            }

            13 -> {
                // Runs forEachGesture on the input scope with a TapBlock built from the receiver
                // scope, a PressScope wrapping the input scope, and the two callbacks. This body
                // returns Unit unless that loop suspends.
                val inputScope = input as InputScope
                var outcome: Any? = unit
                val isStarted = started
                if (isStarted) {
                    if (isStarted) {
                        SharedUtils.throwOnFailure(result)
                    } else {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    SharedUtils.throwOnFailure(result)
                    val scope = value as LaunchScope
                    val pressScope = PressScope(inputScope)
                    val block = TapBlock(scope, pressScope, extra as ThreeArgLambda, holder as OneArgLambda, null)
                    started = true
                    if (GestureLoops.forEachGesture(inputScope, block, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            else -> {
                // Covers index 14 and any higher index. It stores a snapshot of the session's
                // progress in the ProgressInfo held by the ValueRef, if there is one, then runs
                // SessionBlock wrapped in a NestedBlock on the session's dispatcher.
                val listener = extra as SessionListener
                val host = input as ListenerHost
                val session = holder as SessionState
                val isStarted = started
                // the listener is removed once the session block completes or fails
                if (isStarted) {
                    if (!isStarted) {
                        Preconditions2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        SharedUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        host.listeners().remove(listener)
                        throw e
                    }
                } else {
                    SharedUtils.throwOnFailure(result)
                    val progress = (value as ValueRef).element as ProgressInfo?
                    if (progress != null) {
                        progress.snapshot = SharedUtils.snapshotOf(session.progress)
                    }
                    try {
                        started = true
                        val block = SessionBlock(session, null)
                        // The Job of this coroutine's context is handed to NestedBlock together
                        // with the session and block.
                        val job = ContextUtils.jobOf(callContext)
                        if (CoroutineBuilders.withContext(session.dispatcher, NestedBlock(session, block, job, null, 4), this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        host.listeners().remove(listener)
                        throw e
                    }
                }
                // Reached both when the session block returns directly and when this body resumes
                // after it, so the listener is removed on success in either case.
                host.listeners().remove(listener)
                return unit
            }
        }
    }
}
