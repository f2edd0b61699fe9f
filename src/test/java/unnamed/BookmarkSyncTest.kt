/*
 * Drives BookmarkSync against an in-memory BookmarksApi on a one-thread dispatcher that ends each
 * delay at once and records its length, so debounce and retry waits are asserted as numbers
 * without real waiting. Each test starts a pass with decide, or runs watch, then polls with until
 * until the store's snapshot or stateScopeHolder reaches the expected value. The cases cover push
 * before pull, cursor paging, a reset page, the pause after an edit, the delays between retries
 * after server errors, and the outcomes that are not retried.
 */
package unnamed

import dev.pridara.videodownloader.core.savezy.SavezyException
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BookmarkSync pushes the pending bookmarks, pulls the changes after the cursor page by page, and retries as its rules say. */
@RunWith(RobolectricTestRunner::class)
class BookmarkSyncTest {
    @get:Rule
    val dir = TemporaryFolder()

    /** Runs the coroutines on one thread; every delay is recorded and ends at once. */
    @OptIn(InternalCoroutinesApi::class)
    private class InstantDelays : CoroutineDispatcher(), Delay {
        // Each requested delay in milliseconds, in the order asked. It is written on the
        // dispatcher thread and read from the test thread.
        val delays = CopyOnWriteArrayList<Long>()
        private val thread = Executors.newSingleThreadExecutor()

        // Every block runs on the same single thread, so the coroutines under test never run in
        // parallel.
        override fun dispatch(context: CoroutineContext, block: Runnable) = thread.execute(block)

        // Records the delay instead of waiting for it, then resumes the continuation on the
        // dispatcher thread rather than the caller's.
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            delays += timeMillis
            thread.execute { continuation.resume(Unit) }
        }
    }

    /** The server: pages by the cursor asked for, or a failure for every call. */
    private class FakeApi(val pages: Map<Long, BookmarkPage> = emptyMap(), val failure: Exception? = null) : BookmarksApi {
        val sent = CopyOnWriteArrayList<BookmarkRecord>()
        val asked = CopyOnWriteArrayList<Long>()
        /**
         * Counts both send and fetch calls, so the retry tests can count attempts of either kind.
         */
        val calls = AtomicInteger()

        override suspend fun send(records: List<BookmarkRecord>) {
            calls.incrementAndGet()
            // When a failure is set, every send throws it before recording anything, so sent stays
            // empty.
            failure?.let { throw it }
            sent += records
        }

        override suspend fun fetch(cursor: Long, limit: Int): BookmarkPage {
            calls.incrementAndGet()
            asked += cursor
            // getValue throws NoSuchElementException for a cursor that has no page, which fails
            // the pass.
            return pages.getValue(cursor)
        }
    }

    private val signedIn = SyncInput("account-1", true, true)

    private fun record(id: String, title: String, at: Long) = BookmarkRecord(id, "https://$id.example.org/", title, at, false)

    private fun until(what: () -> Boolean) = runBlocking {
        // Polls every 10 ms; after 5 s withTimeout throws, so the test fails instead of hanging.
        withTimeout(5_000) { while (!what()) delay(10) }
    }

    @Test
    fun pushesPendingThenPullsEveryPageAfterTheCursor() {
        val store = BookmarkStore(File(dir.root, "bookmarks.json"))
        val local = store.add("https://local.example.org/", "local")
        val api = FakeApi(
            mapOf(
                0L to BookmarkPage(listOf(record("a", "a", 10)), 5, hasMore = true, reset = false),
                5L to BookmarkPage(listOf(record("b", "b", 11)), 9, hasMore = false, reset = false),
                // A reset page: the server's whole list; what is sent and absent goes.
                9L to BookmarkPage(listOf(record("a", "a2", 12), local.toRequest()), 12, hasMore = false, reset = true),
            )
        )
        val sync = BookmarkSync(store = store, tokens = api, access = { signedIn }, scope = CoroutineScope(InstantDelays()))

        sync.decide("start")
        until { store.snapshot.value.syncedAt != null && sync.stateScopeHolder.value is SyncAction.Synced }
        assertEquals(listOf("local"), api.sent.map { it.title })
        // Cursor 0 gives a page with hasMore and next cursor 5; cursor 5 gives hasMore false and
        // cursor 9, so the pass stops and 9 is left for the next pass.
        assertEquals(listOf(0L, 5L), api.asked)
        // The two pulled records are merged with the pushed local bookmark.
        assertEquals(listOf("a", "b", "local"), store.items.value.map { it.title })
        assertTrue(store.pendingMarkers().isEmpty())
        // The saved cursor is 9, the cursor of the last page fetched.
        assertEquals(SyncState("account-1", 9, store.snapshot.value.syncedAt), store.snapshot.value)

        sync.decide("again")
        until { store.snapshot.value.cursor == 12L }
        assertEquals(listOf(0L, 5L, 9L), api.asked)
        // "b" is absent from the reset page and is dropped; "a" takes the title "a2".
        assertEquals(listOf("a2", "local"), store.items.value.map { it.title })
        // Nothing was pending after the first pass, so there is no second send.
        assertEquals(1, api.sent.size)
    }

    @Test
    fun anEditIsSentOnceTheEditsHavePaused() {
        val store = BookmarkStore(File(dir.root, "bookmarks.json"))
        val clock = InstantDelays()
        val api = FakeApi(mapOf(0L to BookmarkPage(emptyList(), 1, hasMore = false, reset = false)))
        val sync = BookmarkSync(store, api, { signedIn }, CoroutineScope(clock))
        // As App starts it: the store's changes are followed (ChangeTimerLoopLambda mode 0).
        sync.scope.launch { sync.watch() }
        store.add("https://local.example.org/", "local")
        until { api.sent.isNotEmpty() && store.pendingMarkers().isEmpty() }
        assertEquals(listOf("local"), api.sent.map { it.title })
        // A 2000 ms delay is among those recorded; the message lists all of them if it is not.
        assertTrue(clock.delays.toString(), 2000L in clock.delays)
    }

    @Test
    fun serverErrorsAreRetriedAfter30sThen2minThen10minThenLeftForTheNextOccasion() {
        val store = BookmarkStore(File(dir.root, "bookmarks.json"))
        store.add("https://local.example.org/", "local")
        val clock = InstantDelays()
        // Every send fails with HTTP 503 and no error body.
        val api = FakeApi(failure = SavezyException.Http(503, null))
        val sync = BookmarkSync(store, api, { signedIn }, CoroutineScope(clock))

        sync.decide("start")
        until { api.calls.get() == 4 && sync.stateScopeHolder.value is SyncAction.Failed }
        // Gives any further retry time to appear before the call count is checked.
        Thread.sleep(200)
        // Three waits of 30 s, 2 min and 10 min between four attempts; the fourth failure
        // schedules no further wait.
        assertEquals(listOf(30_000L, 120_000L, 600_000L), clock.delays)
        assertEquals(4, api.calls.get())
        // After giving up, the local bookmark is still pending.
        assertEquals(1, store.pendingMarkers().size)
    }

    @Test
    fun theLimitAndClientErrorsAreNotRetriedAndProRequiredPauses() {
        fun passWith(failure: Exception): Pair<SyncAction, List<Long>> {
            // A new folder on each call keeps the four runs from sharing a file.
            val store = BookmarkStore(File(dir.newFolder(), "bookmarks.json"))
            store.add("https://local.example.org/", "local")
            val clock = InstantDelays()
            val api = FakeApi(failure = failure)
            val sync = BookmarkSync(store, api, { signedIn }, CoroutineScope(clock))
            sync.decide("start")
            // Waits for the first call and for the state to leave Syncing; the sleep then lets a
            // retry show before the count is checked.
            until { api.calls.get() == 1 && sync.stateScopeHolder.value !is SyncAction.Syncing }
            Thread.sleep(100)
            assertEquals(1, api.calls.get())
            return sync.stateScopeHolder.value to clock.delays
        }

        // A 409 whose code is bookmarks_limit ends as LimitReached with no wait.
        assertEquals(SyncAction.LimitReached to emptyList<Long>(), passWith(SavezyException.Http(409, ErrorBody(409, "bookmarks_limit", null))))
        // A 409 with any other code is a plain failure.
        assertTrue(passWith(SavezyException.Http(409, ErrorBody(409, "conflict", null))).first is SyncAction.Failed)
        // A 403 with pro_required pauses syncing without a wait.
        assertEquals(SyncAction.Paused to emptyList<Long>(), passWith(SavezyException.Http(403, ErrorBody(403, "pro_required", null))))
        val (state, delays) = passWith(SavezyException.Http(400, null))
        assertTrue(state is SyncAction.Failed)
        // A 400 with no body fails with no retry delay.
        assertTrue(delays.isEmpty())
    }
}
