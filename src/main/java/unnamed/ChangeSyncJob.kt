// The bookmark send job ActionHandler kind 7 launches on BookmarkSync: a pass for "change" once batchSize ms have passed.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits [BookmarkSync.batchSize] ms, then lets [sync] decide on a pass for "change". */
class ChangeSyncJob(private val sync: BookmarkSync) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(sync.batchSize.toLong())
        sync.decide("change")
    }
}
