// What bookmark sync reads (SyncInput), where a pass stands (SyncStatus), what the bookmarks row shows (SyncAction), and a failure's details (Formatter).
package unnamed

/** The account's side: which account, whether sync is on for it (Pro), whether it is signed in. */
data class SyncInput(val accountId: String?, val enabled: Boolean, val authorized: Boolean)

sealed class SyncStatus {
    object Idle : SyncStatus()
    object Sending : SyncStatus()
    object ProRequired : SyncStatus()
    object LimitReached : SyncStatus()
    data class Failed(val error: Formatter) : SyncStatus()
}

sealed class SyncAction {
    object Idle : SyncAction()
    object Unavailable : SyncAction()
    object Paused : SyncAction()
    object LimitReached : SyncAction()
    object Syncing : SyncAction()
    data class Failed(val error: Formatter) : SyncAction()
    data class Synced(val at: Long) : SyncAction()
}

/** A failed pass as the details screen shows it. */
data class Formatter(
    val title: String,
    val message: String,
    val type: String,
    val at: String,
    val httpStatus: Int?,
    val correlationId: String?,
    val details: String?,
)
