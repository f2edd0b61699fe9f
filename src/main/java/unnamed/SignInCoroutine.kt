/*
 * Runs one of three suspend bodies, chosen by an integer mode that each secondary constructor
 * fixes. Mode 0 fetches a device code through the uploader, turns it into a URL with the callback
 * and shows a dialog on the main dispatcher. Mode 1 emits a block's value as a flow and re-emits
 * it only when it changes. Mode 2 drives the device authorization: each update becomes a new
 * DeviceState and an Event, and both go to the view model until the status is DONE. Each body
 * reads only the fields its constructor set.
 */
package unnamed

import android.app.Activity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.PollResult.Denied as AccessDenied
import unnamed.Done as TokenReceived
import unnamed.PollResult.Expired as ExpiredToken
import unnamed.PollResult.Pending as AuthorizationPending
import unnamed.PollResult.SlowDown as SlowDown
import unnamed.ScanState as ScanStatus
import unnamed.TvSignInModel as DeviceState

/**
 * Fields that the chosen mode does not use stay null, and each body asserts non-null only on its
 * own fields.
 */
internal class SignInCoroutine private constructor(
    private val mode: Int,
    private val callback: ((verificationUrl: String) -> String)? = null,
    private val client: CloudUploader? = null,
    private val activity: Activity? = null,
    private val clock: (() -> Any?)? = null,
    private val deviceAuth: DeviceAuthViewModel? = null,
) : suspend (Any?) -> Any? {
    constructor(
        callback: (verificationUrl: String) -> String,
        client: CloudUploader,
        activity: Activity,
        clock: () -> Any?,
    ) : this(0, callback = callback, client = client, activity = activity, clock = clock)

    constructor(clock: () -> Any?) :
            this(1, clock = clock)

    constructor(deviceAuth: DeviceAuthViewModel) :
            this(2, deviceAuth = deviceAuth)

    /** The merged class's constructor shape: the completion is unused, [mode] must be 2 (the device-code sign-in). */
    constructor(deviceAuth: DeviceAuthViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, mode: Byte) :
            this(mode.toInt(), deviceAuth = deviceAuth)

    // Runs the body selected by mode with the argument the caller hands in.
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(arg: Any?): Any? = when (mode) {
        // The argument is ignored in this mode.
        0 -> invokeFirst()
        // Any other argument type fails the cast here.
        1 -> invokeSecond(arg as FlowCollector<Any?>)
        else -> invokeThird(arg as CoroutineScope)
    }

    suspend fun invokeFirst() {
        val client = client!!
        val signInInfo = client.fetchDeviceCode()

        // The callback receives the fetched code, and whatever it returns is the URL the dialog
        // shows.
        val url = callback!!(signInInfo.code)

        // The dialog is UI work, so it runs on the main dispatcher after the fetch.
        withContext(Dispatchers.Main) {
            showSignInDialog(activity!!, url, clock!!, client)
        }
    }

    // Emits the observed value, then again each time it changes.
    suspend fun invokeSecond(collector: FlowCollector<Any?>): Nothing {
        val block = clock!!
        val manager = ObserverManager()
        manager.handle = ChangeObserver()
        // The loop suspends on this channel until an element arrives, and only then recomputes the
        // value through the manager.
        val changes = Channel<Any>(1)
        try {
            var last = manager.observe(changes, block)
            collector.emit(last)
            while (true) {
                changes.receive()
                val next = manager.observe(changes, block)
                // Equal values are not emitted again, so a value of 3 followed by 3 produces one
                // emission.
                if (next != last) {
                    collector.emit(next)
                    last = next
                }
            }
        } finally {
            (manager.handle as ObserverHandle?)?.unregister(changes)
            val handle = manager.handle as ObserverHandle?
            if (handle == null) {
                throwIllegalStateException("Called dispose on a manager that has been disposed of")
            }
            handle!!.dispose()
            // Clearing the handle marks the manager disposed, so a second dispose reaches the
            // exception above.
            manager.handle = null
        }
    }

    suspend fun invokeThird(scope: CoroutineScope) {
        val viewModel = deviceAuth!!
        val storage = viewModel.storage

        val url = storage.fetchVerificationUrl()
        viewModel.verificationUrl = url

        // When already signed in, the body returns before any state is published or any poll job
        // starts.
        if (storage.state.value.isSignedIn) {
            return
        }

        var state = DeviceState()

        viewModel.onDeviceCode(state)
        viewModel.handleEvent(Event.START, state)

        // The poll job runs in the caller's scope and is cancelled once the loop ends.
        val parentJob = scope.launch {
            viewModel.pollJob()
        }

        for (update in viewModel.updates) {
            val status = state.status
            val code = state.request

            val (next, event) = if (status == Status.DONE) {
                state to Event.NONE
            } else {
                when (update) {
                    is CodeReceived -> {
                        val received = update.code
                        DeviceState(
                            status = Status.CODE,
                            request = received,
                            delayMs = received.interval * 1000L,
                            denied = state.denied,
                        ) to Event.Poll(received.interval * 1000L)
                    }

                    is PollReply -> {
                        // Results for a code other than the current one are stale and leave the
                        // state unchanged.
                        if (update.code != code) {
                            state to Event.NONE
                        } else {
                            var current = state
                            // A poll reply for the current code shows that the connection works,
                            // so offline or failed status returns to CODE.
                            if (status == Status.OFFLINE || status == Status.FAILED) {
                                current = current.copy(status = Status.CODE, error = null)
                            }
                            val interval = current.delayMs
                            when (update.result) {
                                is TokenReceived -> current.copy(status = Status.DONE) to Event.DONE
                                AuthorizationPending -> current to Event.Poll(interval)
                                SlowDown -> {
                                    // The server asked to poll less often.
                                    val slowed = interval + 5000L
                                    // Each slowdown adds 5000 ms, so 5000 becomes 10000 and then
                                    // 15000.
                                    current.copy(delayMs = slowed) to Event.Poll(slowed)
                                }
                                // Denial restarts from a fresh state that keeps a denied flag,
                                // while expiry restarts without one.
                                AccessDenied -> DeviceState(status = Status.STARTING, denied = true) to Event.START
                                ExpiredToken -> DeviceState(status = Status.STARTING) to Event.START
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }

                    is RequestFailed -> {
                        if (update.offline) {
                            // Offline errors retry after 5 seconds and other failures after 30
                            // seconds.
                            state.copy(status = Status.OFFLINE, error = update.message) to Event.Retry(5000L)
                        } else {
                            state.copy(status = Status.FAILED, error = update.message) to Event.Retry(30000L)
                        }
                    }

                    is ScanStatus -> {
                        if (code != null && update.state == ScanPhase.SCANNED) {
                            state.copy(hint = null, denied = false) to Event.NONE
                        } else {
                            state to Event.NONE
                        }
                    }

                    is Tick -> {
                        // A code that expires while it is shown forces a new one.
                        if (status == Status.CODE && code != null && update.time >= code.expiresAt) {
                            DeviceState(status = Status.STARTING) to Event.START
                        } else {
                            state to Event.NONE
                        }
                    }

                    is Reconnected -> {
                        // A reconnect matters only after offline or failure. It polls at once
                        // while the code is still valid, and otherwise drops the code and starts
                        // again.
                        if (status != Status.OFFLINE && status != Status.FAILED) {
                            state to Event.NONE
                        } else if (code != null && update.time < code.expiresAt) {
                            state to Event.Poll(0L)
                        } else {
                            state.copy(request = null) to Event.START
                        }
                    }
                }
            }

            state = next
            // A log line is written only when the status changes.
            if (state.status != status) {
                viewModel.logger.log("Sign-in screen: " + state.status.name.lowercase())
            }
            viewModel.onDeviceCode(state)
            viewModel.handleEvent(event, state)

            if (state.status == Status.DONE) {
                break
            }
        }

        parentJob.cancel()
        viewModel.cancelJobs()
    }
}

/** The fetched device code's user code, under the name the dialog body reads. */
private val DeviceSignIn.code: String get() = userCode

/** The sign-in signals, as the state machine reads them. */
@Suppress("UNCHECKED_CAST")
private val DeviceAuthViewModel.updates: SignalChannel<ScreenState> get() = signals as SignalChannel<ScreenState>
