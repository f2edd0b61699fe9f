package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private const val ttlMillis = 18_000L

/**
 * Tracks when data was last refreshed and runs a refresh whenever it is older than [ttlMillis].
 */
class RefreshThrottle(private val clock: () -> Long) {

    @Volatile
    private var lastMillis: Long? = null

    @Volatile
    var pendingTrigger: Boolean = false

    val triggerToken = AtomicInteger()

    private val sleep: suspend (Long) -> Unit = { delay(it) }

    /** Records a finished refresh; clears the pending flag if [token] is the current trigger. */
    fun noteRefresh(token: Int) {
        lastMillis = clock()
        // A trigger raised while the refresh ran has a newer token and stays pending.
        if (token == triggerToken.get()) pendingTrigger = false
    }

    /** True if the data is older than [ttlMillis], was never refreshed, or the clock stepped back. */
    fun isExpired(): Boolean {
        val last = lastMillis
        val now = clock()
        // A clock that moved backwards counts as expired rather than waiting indefinitely.
        return last == null || now < last || now - last > ttlMillis
    }

    /** Repeatedly waits out the remaining TTL and runs [action] whenever it has expired, until cancelled. */
    suspend fun awaitExpiry(action: suspend () -> Unit) {
        while (coroutineContext.isActive) {
            val last = lastMillis
            // The wait ends 1 ms past expiry. With last=1000 and now=5000, it sleeps
            // 1000+18000-5000+1 = 14001 ms, and then now-last = 18001 > 18000.
            val remaining = if (last == null || isExpired()) ttlMillis else last + ttlMillis - clock() + 1
            sleep(remaining)
            if (isExpired()) action()
        }
    }

}
