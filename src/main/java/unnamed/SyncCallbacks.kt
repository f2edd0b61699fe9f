// The collector BookmarkSync hands the bookmark store's changes to (ChangeTimerLoopLambda mode 0; the code names kind 3 only).
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class SyncCallbacks(private val sync: BookmarkSync, @Suppress("UNUSED_PARAMETER") kind: Byte) : FlowCollector<List<Bookmark>> {
    /** An edit that leaves a bookmark pending restarts the send job (ActionHandler kind 7): a pass once the edits pause. */
    override suspend fun emit(value: List<Bookmark>) {
        if (value.any { it.pending }) ActionHandler(0, sync, BookmarkSync::class.java, "scheduleSend", "scheduleSend()V", 0, 7).invoke()
    }
}
