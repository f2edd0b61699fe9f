// The AccountState changes CloudUploader makes (uploads, cloud list, copies to the device), and its notice texts.
package unnamed

import java.text.DateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

/** An upload begins: StateUpdater kind 4 (shown at the percent of its unfinished part, which is no longer paused). */
fun AccountState.withUploadStarted(jobId: String): AccountState = StateUpdater(Ref.BooleanRef(), jobId, 4).invoke(this) as AccountState

/** A finished upload: StateUpdater kind 8 (the job maps to its cloud file and leaves the running and unfinished uploads). */
fun AccountState.withUploadFinished(jobId: String, file: CloudFileEntry): AccountState = StateUpdater(jobId, file, 8).invoke(this) as AccountState

/** A user-stopped upload: ActionReducer kind 3 (it stops running, loses its error, its unfinished part is kept as paused). */
fun AccountState.withUploadStopped(jobId: String): AccountState = ActionReducer(jobId, 3).invoke(this) as AccountState

/** The cloud list as read: the stored files show, and uploads whose cloud file is gone are forgotten. */
fun AccountState.withCloudFiles(list: CloudList, storedIds: Set<String>, allIds: Set<String>): AccountState =
    copy(cloudFiles = list.files.filter { it.id in storedIds }, uploaded = uploaded.filterValues { it in allIds })

/** Bytes copied so far of a cloud file being downloaded to the device: StateUpdater kind 2. */
fun AccountState.withDownloadProgress(file: CloudFileEntry, copied: Long): AccountState =
    StateUpdater(file, ByteCount().also { it.bytes = copied }, 2).invoke(this) as AccountState

/** A failed copy to the device: the item fails with its details; a file gone from the cloud also leaves the list. */
fun AccountState.withCloudDownloadFailed(file: CloudFileEntry, details: String, notFound: Boolean): AccountState {
    val items = cloudQueue.items.map { if (it.file.id == file.id) ItemEntry(it.file, it.bytesCopied, ItemsState.FAILED) else it }
    val queue = CloudQueue(items, cloudQueue.details + (file.id to details), cloudQueue.startedAt)
    return copy(cloudQueue = queue, cloudFiles = if (notFound) cloud.filter { it.id != file.id } else cloud)
}

/** The app's own texts in one language. */
class LocalizedStrings(val language: Language)

/** Tells once that the Pro trial ends at [expiresAt] (seconds). */
fun NotificationNotifier.remindTrialEnding(strings: LocalizedStrings, expiresAt: Long) {
    val date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(expiresAt * 1000L))
    when (strings.language) {
        Language.EN -> notify("The Pro trial ends soon", "It ends $date")
        Language.RU -> notify("Пробный период Pro скоро закончится", "Он закончится $date")
    }
}
