// The AccountState changes CloudUploader makes (uploads, cloud list, copies to the device), and its notice texts.
package unnamed

import java.text.DateFormat
import java.util.Date

/** An upload begins: it shows at the percent of its unfinished part (0 for a new one) and loses any old error. */
fun AccountState.withUploadStarted(jobId: String): AccountState =
    copy(uploading = uploading + (jobId to (partial[jobId]?.percent ?: 0) / 100.0), uploadErrors = uploadErrors - jobId)

/** Upload progress: the ratio (capped at 1) and, once the cloud file is known, the unfinished upload to continue from. */
fun AccountState.withUploadProgress(jobId: String, fileId: String?, sent: Long, size: Long): AccountState {
    if (!uploading.containsKey(jobId)) return this
    val ratio = if (size > 0L) minOf(sent.toDouble() / size, 1.0) else 0.0
    val id = fileId ?: partial[jobId]?.id ?: return copy(uploading = uploading + (jobId to ratio))
    val upload = PartialUpload(id, (ratio * 100).toInt(), false)
    return copy(uploading = uploading + (jobId to ratio), partial = partial + (jobId to upload))
}

/** A finished upload: the job maps to its cloud file and leaves the running and unfinished uploads. */
fun AccountState.withUploadFinished(jobId: String, file: CloudFileEntry): AccountState =
    copy(uploaded = uploaded + (jobId to file.id), uploading = uploading - jobId, partial = partial - jobId)

/** A failed upload leaves the running ones and keeps its error message. */
fun AccountState.withUploadFailed(jobId: String, error: Exception): AccountState =
    copy(uploading = uploading - jobId, uploadErrors = uploadErrors + (jobId to (error.message ?: error.javaClass.simpleName)))

/** A user-stopped upload: it stops running, loses its error and its unfinished part is kept as paused. */
fun AccountState.withUploadStopped(jobId: String): AccountState {
    val upload = partial[jobId]
    val paused = if (upload != null) partial + (jobId to PartialUpload(upload.id, upload.percent, true)) else partial
    return copy(uploading = uploading - jobId, partial = paused, uploadErrors = uploadErrors - jobId)
}

/** The cloud list as read: the stored files show, and uploads whose cloud file is gone are forgotten. */
fun AccountState.withCloudFiles(list: CloudList, storedIds: Set<String>, allIds: Set<String>): AccountState =
    copy(cloud = list.files.filter { it.id in storedIds }, uploaded = uploaded.filterValues { it in allIds })

/** Bytes copied so far of a cloud file being downloaded to the device. */
fun AccountState.withDownloadProgress(file: CloudFileEntry, copied: Long): AccountState {
    val items = cloudQueue.items.map { if (it.file.id == file.id) ItemEntry(it.file, copied, it.state) else it }
    return copy(cloudQueue = CloudQueue(items, cloudQueue.details, cloudQueue.startedAt))
}

/** A failed copy to the device: the item fails with its details; a file gone from the cloud also leaves the list. */
fun AccountState.withCloudDownloadFailed(file: CloudFileEntry, details: String, notFound: Boolean): AccountState {
    val items = cloudQueue.items.map { if (it.file.id == file.id) ItemEntry(it.file, it.bytesCopied, ItemsState.FAILED) else it }
    val queue = CloudQueue(items, cloudQueue.details + (file.id to details), cloudQueue.startedAt)
    return copy(cloudQueue = queue, cloud = if (notFound) cloud.filter { it.id != file.id } else cloud)
}

/** A cloud fetch the server is still working on (not paused, failed, cancelled or done). */
fun DownloadStatus.isActive(): Boolean =
    this == DownloadStatus.QUEUED || this == DownloadStatus.DOWNLOADING ||
        this == DownloadStatus.PROCESSING || this == DownloadStatus.UPLOADING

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
