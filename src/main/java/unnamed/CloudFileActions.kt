// A cloud file's share link and deletion, which the downloads list's cloud rows launch (the first commit holds no composable for them):
// CloudUploader.createShareLink with the link handed to the share sheet, CloudUploader.deleteCloudFile with the cloud list read again.
package unnamed

import android.app.Activity
import android.content.Intent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Makes the file's share link and hands it to the share sheet; a link that needs Pro opens the paywall (a failure is told by createShareLink). */
class ShareLinkJob(private val activity: Activity, private val account: CloudUploader, private val fileId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = account.createShareLink(fileId)) {
            is ShareLinkCreated -> withContext(Dispatchers.Main) {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, result.url)
                activity.startActivity(Intent.createChooser(send, null))
            }
            ShareLinkProRequired -> withContext(Dispatchers.Main) { account.showPaywall(activity) }
            ShareLinkFailed -> Unit
        }
    }
}

/** Deletes the file from the cloud, then reads the cloud list again; a failure is told to the user. */
class DeleteCloudFileJob(private val account: CloudUploader, private val fileId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            account.deleteCloudFile(fileId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            account.notifyUser(e.message ?: e.javaClass.simpleName)
            account.accountLogger.warn("Cloud file not deleted: " + e.message, mapOf("fileId" to fileId))
            return
        }
        account.accountLogger.info("Cloud file deleted", mapOf("fileId" to fileId))
        account.listCloudFiles()
    }
}
