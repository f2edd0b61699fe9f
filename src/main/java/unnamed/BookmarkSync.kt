package unnamed

import dev.pridara.videodownloader.core.savezy.SavezyException
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.Bookmark as BookmarkLocal
import unnamed.Bookmark as BookmarkMarker

/**
 * The exchange of the Savezy bookmarks with the server.
 *
 * The sequence within one pass: PUSH the pending markers → FETCH everything
 * after the cursor (paging is a loop over `has_more`) → SAVE THE CURSOR →
 * stamp the time.
 *
 * A `reset` page means the server's list is taken anew: from that page on the
 * received records are collected and applied together once the last page has
 * come, and only then is the cursor saved.
 *
 * The server's refusal (`pro_required`) is a STATE. The limit (409
 * `bookmarks_limit`) is HANDLED, not retried.
 */
class BookmarkSync(
    @JvmField val store: BookmarkStore,
    tokens: BookmarksApi,
    val access: () -> SyncInput,
    @JvmField val scope: CoroutineScope,
) {
    private val account = store

    @Volatile
    private var api: BookmarksApi = tokens

    private val clock: () -> Long = { System.currentTimeMillis() }
    private val retryDelays = listOf<Long>(30_000, 120_000, 600_000)

    @Volatile
    @JvmField var retryIndex = 0

    val batchSize: Short = 2000
    val idleTimeoutMs: Int = 15 * 60_000
    private val logger = Logger2(
        attributes = emptyMap(),
        tag = "bookmarks",
    )

    private val mutex = Mutex()
    private val syncRunning = AtomicBoolean(false)

    @Volatile
    @JvmField var status: SyncStatus = SyncStatus.Idle

    @JvmField var pendingJob: Job? = null
    @JvmField var retryJob: Job? = null
    @JvmField var sendJob: Job? = null

    @Volatile
    var currentAccess = SyncInput(null, false, false)

    @JvmField val lock = Any()

    /** Keeps the publishers of the state ordered. */
    private val stateLock = Any()

    private val stateFlowHolder: MutableStateFlow<SyncAction> = MutableStateFlow(SyncAction.Idle)
    val stateScopeHolder: StateFlow<SyncAction> = this.stateFlowHolder.asStateFlow()

    /** Watches the store's changes. */
    init {
        account.onChanged = ::changed
        // The first publish reflects the store before any change callback arrives.
        scope.launch { this@BookmarkSync.changed() }
    }

    private fun changed() {
        publishState()
    }

    fun publishState() {
        // The state is resolved and assigned as one step so two publishers cannot leave an older
        // value last.
        synchronized(stateLock) {
            this.stateFlowHolder.value = resolve(this.currentAccess, this.status, account.snapshot.value)
        }
    }

    /**
     * Launches a SINGLE exchange: a second launch while one is queued is
     * ignored. The pass clears the claim itself once it holds the lock.
     */
    fun startSync(accountId: String) {
        // The compare-and-set lets only one caller queue a pass until that pass clears the claim.
        if (!this.syncRunning.compareAndSet(false, true)) return
        scope.launch {
            this@BookmarkSync.runSync(accountId, true)
        }
    }

    private fun reportFailure(accountId: String, e: Exception, retry: Boolean, reason: String) {
        val httpStatus = (e as? SavezyException.Http)?.statusCode
        val formatter = Formatter(
            "bookmarks: " + accountId,
            e.message ?: e::class.java.simpleName,
            e::class.java.name,
            Instant.ofEpochMilli(clock()).toString(),
            httpStatus,
            null,
            null,
        )
        this.status = SyncStatus.Failed(formatter)
        if (reason != "retry") this.retryIndex = 0
        // Delays run 30 s, 2 min, 10 min. After the third failure getOrNull gives null, so no
        // timer is set and the pass waits for the next occasion.
        val nextDelay = retryDelays.getOrNull(retryIndex++)
        val delayMs = if (retry) nextDelay else null
        val errorName = e::class.java.simpleName
        val message = e.message
        val httpPart = httpStatus?.let { " (HTTP " + it + ")" }.orEmpty()
        val retryPart = delayMs?.let { " — retry in " + (it / 1000) + " s" }
            ?: " — retried on the next occasion"
        this.logger.warn("Bookmarks not synced (" + accountId + "): " + errorName + ": " + message + httpPart + retryPart)

        if (delayMs == null) return
        synchronized(this.lock) {
            // Cancelling the previous timer keeps at most one retry waiting.
            this.retryJob?.cancel()
            this.retryJob = this.scope.launch {
                delay(delayMs)
                this@BookmarkSync.startSync("retry")
            }
        }
    }

    private suspend fun runSync(accountId: String, force: Boolean): Boolean {
        mutex.withLock {
            // The claim is cleared only once the lock is held, so a startSync arriving during this
            // pass queues one more pass. That pass reads input changed after this one read it.
            if (force) this.syncRunning.set(false)
            val input = this.access()
            this.currentAccess = input

            // Without the flag or the authorization there is no exchange; the state is
            // still published.
            if (!input.enabled || !input.authorized) {
                this.publishState()
                return false
            }
            // The input's account is preferred, then the stored one. With neither, the pass ends
            // after publishing.
            val exchangeAccountId = input.accountId ?: account.snapshot.value.accountId ?: run {
                publishState()
                return false
            }
            // First exchange with THIS account: markers of deleted bookmarks are dropped.
            if (account.snapshot.value.accountId != exchangeAccountId) {
                val adopted = account.adoptAccount(exchangeAccountId)
                logger.info("Bookmarks: the first exchange with this account — " + adopted + " go to it, markers of deleted ones dropped")
            }

            this.status = SyncStatus.Sending
            this.publishState()
            var stage = "send"

            try {
                // The push of the pending, batch by batch; a failed batch stays pending.
                val toSend = account.pendingMarkers()
                for (batch in toSend.chunked(this.batchSize.toInt())) {
                    this.api.send(batch.map(BookmarkMarker::toRequest))
                    // Each batch is marked sent as soon as it is accepted, so a failure mid-way
                    // leaves only the unsent batches pending. For example, 4500 markers go as
                    // 2000, 2000 and 500.
                    account.markSent(batch)
                }

                stage = "receive"
                var reset: MutableList<BookmarkLocal>? = null
                var cursor = account.snapshot.value.cursor
                var incomingChanged = 0
                do {
                    val page = this.api.fetch(cursor, 500)
                    // A page that promises more but does not move past the cursor would be fetched
                    // again forever; for example, cursor 120 with page cursor 120 and has_more
                    // stops the pass. A reset page is exempt because it restarts the list.
                    if (page.hasMore && page.cursor <= cursor && !page.reset)
                        throw SavezyException.InvalidResponse("bookmarks: the cursor did not move")
                    val notes = page.records.map(BookmarkRecord::toLocal)
                    if (page.reset) {
                        // Each reset page starts the collection afresh and drops what earlier
                        // reset pages gathered. Pages applied before the reset are overwritten by
                        // replaceAll.
                        reset = ArrayList()
                    }
                    if (reset != null) reset.addAll(notes)
                    else incomingChanged += account.applyIncoming(notes)
                    cursor = page.cursor
                    // During a reset the cursor is saved only once the whole list is applied.
                    if (reset == null) account.saveCursor(cursor)
                } while (page.hasMore)

                if (reset != null) {
                    incomingChanged += account.replaceAll(reset)
                    account.saveCursor(cursor)
                    logger.info("Bookmarks: the server's list was taken anew (reset): " + reset.size)
                }
                // The time is stamped only after the cursor is saved, so a stamp implies a saved
                // cursor.
                account.markSynced(clock())

                this.retryIndex = 0
                // A success cancels any retry still waiting.
                synchronized(this.lock) { this.retryJob?.cancel() }
                this.status = SyncStatus.Idle
                this.logger.info("Bookmarks synced ($accountId): " + toSend.size + " sent, $incomingChanged changed here, cursor $cursor")
                return true
            } catch (e: CancellationException) {
                // The cancellation is not a failure: it is not surfaced and is not eaten.
                this.status = SyncStatus.Idle
                throw e
            } catch (e: SavezyException.NotSignedIn) {
                this.status = SyncStatus.Idle
            } catch (e: SavezyException.Http) {
                if (e.errorCode == "pro_required") {
                    // The server's refusal is a state, not a failure.
                    this.status = SyncStatus.ProRequired
                    this.logger.info("Bookmarks: the server says Pro is required — the exchange waits for Pro")
                } else if (e.errorCode == "bookmarks_limit") {
                    // The account's limit is handled, not retried: the pending stay pending.
                    this.status = SyncStatus.LimitReached
                    this.logger.warn("Bookmarks: the account's limit (5000) — nothing of this batch was taken")
                } else {
                    // 5xx is retried.
                    reportFailure(stage, e, e.statusCode >= 500, accountId)
                }
            } catch (e: Exception) {
                reportFailure(stage, e, true, accountId)
            } finally {
                this.publishState()
            }
            // Every handled failure path ends here with false; only a full pass returns true.
            return false
        }
    }

    /** Reads the account's side anew and runs a pass when it allows one; the row shows the outcome either way. */
    fun decide(reason: String) {
        this.currentAccess = this.access()
        this.publishState()
        if (this.currentAccess.enabled && this.currentAccess.authorized) startSync(reason)
    }

    /** A pass for [reason] ("change", "timer") when the account's side allows one (ChangeTimerLoopLambda). */
    fun sync(reason: String) = decide(reason)

    /**
     * Follows the bookmarks (ChangeTimerLoopLambda mode 0): an edit that leaves one pending restarts the send job,
     * which runs a pass once the edits have paused for [batchSize] ms.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun watch() = (ChangeTimerLoopLambda(this, null, 0) as suspend (Any?) -> Unit)(null)

    /** Starts the idle timer (ChangeTimerLoopLambda mode 2): a pass every [idleTimeoutMs] (MainActivity restarts it on resume). */
    fun start() {
        synchronized(this.lock) {
            this.pendingJob?.cancel()
            this.pendingJob = Launcher.launch(scope, null, null, ChangeTimerLoopLambda(this, null, 2), 3)
        }
    }

    /** After sign-out: the store forgets the account and its cursor, a waiting retry is dropped (ActionHandler kind 5). */
    fun signedOut() {
        ActionHandler(0, this, BookmarkSync::class.java, "signedOut", "signedOut()V", 0, 5).invoke()
    }

    companion object {
        private fun resolve(input: SyncInput, status: SyncStatus, snapshot: SyncState): SyncAction {
            val accountId = input.accountId
            if (!input.enabled) return SyncAction.Idle
            if (!input.authorized) {
                // Nothing was synced with this account yet.
                if (status != SyncStatus.ProRequired &&
                    (snapshot.cursor <= 0L || accountId != null && accountId != snapshot.accountId)
                ) {
                    return SyncAction.Unavailable
                }
                return SyncAction.Paused
            }
            return when (status) {
                SyncStatus.ProRequired -> SyncAction.Paused
                SyncStatus.LimitReached -> SyncAction.LimitReached
                is SyncStatus.Failed -> SyncAction.Failed(status.error)
                SyncStatus.Sending -> SyncAction.Syncing
                SyncStatus.Idle -> {
                    val syncedAt = snapshot.syncedAt
                    // Synced is shown only when the stamp belongs to the input's account or the
                    // input names none. Until then the state reads Syncing.
                    if (syncedAt != null && (snapshot.accountId == accountId || accountId == null)) {
                        SyncAction.Synced(syncedAt)
                    } else {
                        SyncAction.Syncing
                    }
                }
            }
        }
    }
}

/** The server's error code of a failed call (its body's `error`), or null. */
private val SavezyException.Http.errorCode: String? get() = response?.error
