// The cloud-file download TaskRunner kind 9 launches: the file with that id joins the account's queue of downloads to the device.
package unnamed

import kotlinx.coroutines.CoroutineScope

/** Queues the cloud file [fileId] for download to this device; a file no longer in the cloud list is only logged. */
class DownloadToCacheJob(private val account: CloudUploader, private val fileId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = account.state.value.cloud.firstOrNull { it.id == fileId }
        if (file == null) {
            account.accountLogger.warn("Cloud file not in the list: not downloaded", mapOf("fileId" to fileId))
            return
        }
        account.queueCloudDownloads(listOf(file))
    }
}
