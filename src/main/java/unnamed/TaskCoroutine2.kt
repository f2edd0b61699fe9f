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
                .putString("pendingSignIn", json.encodeToString(Session.serializer(), it))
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
        updateState { CloudUploadState.Error(error) }
    }
}

internal suspend fun ScrollableNode.runFling(event: DragStopped) {
    val available = event.velocity
    // A reversed node flips the velocity sign before the axis component is taken.
    val velocity = if (isReversed()) scaleVelocity(-1.0f, available) else scaleVelocity(1.0f, available)
    val amount = if (orientation == ScrollAxis.Vertical) velocityY(velocity) else velocityX(velocity)
    fling(amount)
}

internal suspend fun ScreenState.runObserver(listener: StateListener) {
    // Wait for the next frame before observing.
    withFrameMillis { }
    val flow = observedFlow() ?: return
    flow.collect { listener.onChanged(it) }
}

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

internal suspend fun BrowserViewModel.runStreamScan(url: String) {
    delay(1500L)
    fetchManifest(url)
}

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

internal suspend fun CloudAccountViewModel.runRefresh(activity: Activity) {
    uploader.refreshSession()
    withContext(Dispatchers.Main) {
        onRefreshed(activity)
    }
}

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
