// What CloudUploader's account calls answer (cloud fetch, share link, summary) and its refresh bookkeeping.
package unnamed

import java.util.concurrent.atomic.AtomicLong

/** The outcome of starting or acting on a cloud fetch. */
sealed class FetchResult

object FetchOk : FetchResult()
object FetchNotSignedIn : FetchResult()
object FetchAccountBlocked : FetchResult()
object FetchProRequired : FetchResult()
object FetchCloudFull : FetchResult()
object FetchSiteBlocked : FetchResult()
object FetchSiteUnreachable : FetchResult()
class FetchFailed(val message: String) : FetchResult()

/** What the user can do to a cloud fetch; the order is the one runFetchAction switches on. */
enum class FetchAction { PAUSE, RESUME, DELETE }

/** The outcome of making a share link. */
sealed class ShareLinkResult

class ShareLinkCreated(val url: String) : ShareLinkResult()
object ShareLinkProRequired : ShareLinkResult()
object ShareLinkFailed : ShareLinkResult()

/** What coming back to the foreground does: re-check the account, only follow the fetches, or nothing. */
enum class ResumeAction { CHECK, WATCH_FETCHES, NOTHING }

/** The account in short: who, whether signed in, and whether the cloud is on (Pro and not blocked). */
class AccountSummary(val accountId: String?, val signedIn: Boolean, val cloudEnabled: Boolean)

/**
 * When the account was last read. [markDirty] starts a new generation; a refresh that began in the
 * current generation clears [dirty]. A refresh older than five minutes is stale.
 */
class RefreshTracker(private val clock: () -> Long) {
    private val maxAgeMs = 5 * 60_000L
    val generation = AtomicLong(0L)

    @Volatile
    var dirty = true
        private set

    @Volatile
    private var refreshedAt = 0L

    fun markDirty() {
        generation.incrementAndGet()
        dirty = true
    }

    fun isStale(): Boolean = clock() - refreshedAt > maxAgeMs

    /** Records a refresh that started at [startedGeneration]; a newer change keeps the tracker dirty. */
    fun markRefreshed(startedGeneration: Long) {
        refreshedAt = clock()
        if (generation.get() == startedGeneration) dirty = false
    }
}
