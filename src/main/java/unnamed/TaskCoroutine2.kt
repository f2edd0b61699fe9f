// The merged suspend lambda TaskCoroutine2(receiver, argument, completion, kind): each kind is one body below, in kind order.
package unnamed

import android.app.Activity
import androidx.compose.runtime.withFrameMillis
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import unnamed.DeviceAuthViewModel as ClockTicker
import unnamed.EventFailure as DelayedTimer
import unnamed.Reconnected as TimeoutEvent
import unnamed.StateEvent as ChannelId
import unnamed.Tick as TickEvent
import unnamed.TriggerType as CheckTrigger
import unnamed.sharedJson as json

/** Runs the body of [kind] on [receiver] with [argument] (kinds 2, 3, 5, 7 to 9, 11 and 12 are out of the build, below). */
class TaskCoroutine2(
    private val receiver: Any?,
    private val argument: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> (receiver as CloudUploader).runWorkerLoop(scope)
            1 -> (receiver as CloudUploader).runSignInFlow(argument as Activity)
            4 -> (receiver as UpdateManager).runAutoCheckLoop(scope)
            6 -> (receiver as BrowserViewModel).runStreamScan(argument as String)
            10 -> (receiver as CloudAccountViewModel).runRefresh(argument as Activity)
            // The tick loop lasts while the collector job (the argument) is active.
            13 -> (receiver as ClockTicker).runTickLoop(CoroutineScope(argument as Job))
            14 -> (receiver as ChannelId).runTimerLoop(argument as ClockTicker)
        }
    }
}

/** The names the bodies give their owners' members. */
private val CloudUploader.active: Boolean get() = inForeground
private val CloudUploader.logger: Logger2 get() = accountLogger
private fun UpdateManager.lastCheckedAt() = lastCheck()
private fun UpdateManager.checkIntervalSeconds() = checkAfterOrNull()
private suspend fun BrowserViewModel.fetchManifest(url: String) = fetchManifestBody(url)
@Suppress("UNCHECKED_CAST")
private val ClockTicker.events get() = signals as SignalChannel<ScreenState>
// Kind 10, the sign-out of the account screen: the client's session is revoked and forgotten, then the account signs out.
private typealias CloudAccountViewModel = CloudUploader
private val CloudAccountViewModel.uploader get() = this
private suspend fun CloudAccountViewModel.refreshSession() = getSavezyClient().refreshSession()
private fun CloudAccountViewModel.onRefreshed(@Suppress("UNUSED_PARAMETER") activity: Activity) = signOut()

/** Opens the sign-in page in a Custom Tab (BackgroundJob kind 0). */
@Suppress("UNCHECKED_CAST")
private suspend fun openSignInPage(activity: Activity, pending: PendingSignIn) {
    val open = BackgroundJob(activity, pending, null, 0.toByte()) as suspend CoroutineScope.() -> Unit
    coroutineScope { open() }
}

internal suspend fun CloudUploader.runWorkerLoop(scope: CoroutineScope) {
    while (scope.isActive) {
        // Returns once no fetches remain or the uploader is inactive, rechecking every 5 s.
        if (!hasActiveFetches() || !active) return
        delay(5000L)
    }
}

internal suspend fun CloudUploader.runSignInFlow(activity: Activity) {
    try {
        val client = getSavezyClient()

        val pending = client.buildAuthorizationUrl().also {
            pendingSignIn = it
            signInStartedAt = System.currentTimeMillis()
            prefs.edit()
                .putString("pendingSignIn", json.encodeToString(PendingSignIn.serializer(), it))
                .apply()
        }
        withContext(Dispatchers.Main) {
            openSignInPage(activity, pending)
        }
        logger.info("Sign-in page opened")
    } catch (error: CancellationException) {
        // Cancellation is rethrown so the generic handler below never turns it into an Error
        // state.
        throw error
    } catch (error: Exception) {
        pendingSignIn = null
        logger.warn("Sign-in failed: ${error.message}")
        updateState { it.copy(busy = false, message = error.message) }
    }
}

/* Out of the build: kind 2 is Compose foundation's fling of a scrollable node (ScrollableNode, DragStopped,
   scaleVelocity are its internals), which the served library runs.
internal suspend fun ScrollableNode.runFling(event: DragStopped) {
    val available = event.velocity
    // A reversed node flips the velocity sign before the axis component is taken.
    val velocity = if (isReversed()) scaleVelocity(-1.0f, available) else scaleVelocity(1.0f, available)
    val amount = if (orientation == ScrollAxis.Vertical) velocityY(velocity) else velocityX(velocity)
    fling(amount)
}
*/

/* Out of the build: kind 3 observes a screen's flow after a frame; its ScreenState (observedFlow) and
   StateListener are not identified (this build's ScreenState is the TV sign-in signal) and nothing builds kind 3.
internal suspend fun ScreenState.runObserver(listener: StateListener) {
    // Wait for the next frame before observing.
    withFrameMillis { }
    val flow = observedFlow() ?: return
    flow.collect { listener.onChanged(it) }
}
*/

internal suspend fun UpdateManager.runAutoCheckLoop(scope: CoroutineScope) {
    // Intervals are in seconds; the check interval defaults to 21600 s.
    while (scope.isActive) {
        val lastChecked = lastCheckedAt()
        val now = clock()
        val interval = checkIntervalSeconds()
        var remaining = 0L
        if (lastChecked != null && lastChecked <= now) {
            remaining = ((interval ?: 21600L) - (now - lastChecked)).coerceAtLeast(0L)
        }
        // Sleeps at least 60 s. With the 21600 s default and a check 21000 s ago, remaining is 600
        // s. A missing or future timestamp sleeps just 60 s.
        delay(maxOf(remaining, 60L) * 1000L)

        val last = lastCheckedAt()
        val current = clock()
        val configured = checkIntervalSeconds()
        // Values are read again after the sleep, so a check done meanwhile or a changed interval
        // skips this round.
        if (last != null && last <= current && current - last < (configured ?: 21600L)) continue
        // After a failed check, wait an hour before going on.
        if (checkForUpdates(CheckTrigger.TIMER).isFailure) delay(3_600_000L)
    }
}

/* Out of the build: kind 5 is a manual check that then hands the update to applyUpdate; UpdateManager has no
   applyUpdate and UpdateState no kind, AppVersionInfo no name, and nothing builds kind 5 (the manual check runs
   through UpdateStatusLambda).
internal suspend fun UpdateManager.runUpdateCheck(appInfo: AppVersionInfo) {
    val lastChecked = lastCheckedAt()
    // A manual run calls checkForUpdates only if the last check is missing or more than 1800 clock
    // units old; otherwise it uses the current state.
    if (lastChecked == null || clock() - lastChecked > 1800L) {
        checkForUpdates(CheckTrigger.MANUAL)
    }
    val info = state.value.info?.takeIf { it.name != null } ?: return
    logger.info("Update to ${info.name} (${state.value.kind.name.lowercase()})")
    val required = state.value.kind == UpdateStatus.REQUIRED
    withContext(Dispatchers.Main) {
        applyUpdate(info, required, appInfo)
    }
}
*/

internal suspend fun BrowserViewModel.runStreamScan(url: String) {
    delay(1500L)
    fetchManifest(url)
}

/* Out of the build: kinds 7 to 9 are library bodies the served libraries run: Compose foundation's text-cursor
   blink (CursorAnimationState), DataStore's update of its store (private state classes) and Compose's
   indication event loop.
internal suspend fun DownloadJob.runBlink(previous: Job?) {
    // The earlier blink must finish, with its finally block run, before this one writes alpha.
    previous?.cancelAndJoin()
    try {
        alpha.floatValue = 1.0f
        // Without blinking, alpha stays at 1 until cancelled; the finally block sets it to 0 on
        // every exit.
        if (!blinking) awaitCancellation()
        delay(500L)
        while (true) {
            alpha.floatValue = 0.0f
            delay(500L)
            alpha.floatValue = 1.0f
            delay(500L)
        }
    } finally {
        alpha.floatValue = 0.0f
    }
}

internal suspend fun PersistentStore.runUpdate(update: UpdateRequest): Any? {
    val state = cache.currentState()
    if (state is CachedData) {
        return coordinator.lock { transformAndWrite(update.transform, update.callerContext) }
    }
    if (state !is ReadFailure && state !is Uninitialized) {
        if (state is Finalized) throw state.error
        if (state is InvalidState) {
            error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        }
        throw NoWhenBranchMatchedException()
    }
    // Only the same state object this request already saw is retried by re-reading; any other
    // state is rethrown.
    if (state !== update.lastState) throw (state as ReadFailure).error
    runGuarded { readAndInit() }
    return coordinator.lock { transformAndWrite(update.transform, update.callerContext) }
}

internal suspend fun InteractionAnimator.runEventLoop(scope: CoroutineScope) {
    try {
        while (scope.coroutineContext.isActive) {
            val event = events.receive()
            val outerPx = density.toPx(6.0f)
            val innerPx = density.toPx(1.0f)
            handleEvent(target, event, outerPx, innerPx)
        }
    } finally {
        job = null
    }
}
*/

internal suspend fun CloudAccountViewModel.runRefresh(activity: Activity) {
    uploader.refreshSession()
    withContext(Dispatchers.Main) {
        onRefreshed(activity)
    }
}

/* Out of the build: kinds 11 and 12 are library bodies: DataStore's SimpleActor consume loop (its private
   counter and channel) and a job's follow-up (join, then execute), which the served libraries run.

internal suspend fun CloudSyncManager.runCounter() {
    // Entry requires at least one pending item. Each handled item decrements the count, and the
    // loop ends when it reaches zero.
    check(activeWorkers.count.get() > 0)
    // Handle queued items until the pending count drops to zero.
    do {
        scope.coroutineContext.ensureActive()
        val item = channel.receive()
        handler(item)
    } while (activeWorkers.count.decrementAndGet() != 0)
}

internal suspend fun FollowUpTask.runAfter(job: Job) {
    job.join()
    execute()
}
*/

internal suspend fun ClockTicker.runTickLoop(scope: CoroutineScope) {
    while (scope.isActive) {
        delay(1000L)
        events.emit(TickEvent(System.currentTimeMillis()))
    }
}

internal suspend fun ChannelId.runTimerLoop(ticker: ClockTicker) {
    delay((this as DelayedTimer).delayMs)
    ticker.events.emit(TimeoutEvent(System.currentTimeMillis()))
}
