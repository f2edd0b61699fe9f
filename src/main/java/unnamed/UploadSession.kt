/*
 * Uploads one pending file through the Savezy client and records the outcome in the service's
 * upload list. run takes the file size, starts the upload with start and progress callbacks that
 * share one UploadProgress, and on success marks the entry done, saves the list and refreshes the
 * cloud listing. Every outcome path first calls jobs.remove(uploadId, job), which succeeds only
 * while this coroutine's job is still the one registered under uploadId. If it is not, the session
 * returns without touching any state. HTTP failures go to handleHttpError, cancellation is
 * rethrown, and any other exception marks the entry as failed.
 */
package unnamed

import android.net.Uri
import dev.pridara.videodownloader.core.savezy.SavezyException
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class UploadSession(
    private val task: PendingUpload,
    private val service: FileUploadService,
    private val uri: Uri,
    private val target: PartialUpload?,
    private val reporter: Logger,
    private val uploadId: String,
) {
    suspend fun run() {
        val jobs = service.jobs
        val state = service.uploadState
        // The current coroutine's job is this session's identity in service.jobs, so every removal
        // below is conditional on it.
        val job = coroutineContext.job
        // One instance is passed to both callbacks, so start and progress events update the same
        // counter, which begins at 0.
        val progress = UploadProgress(0)
        try {
            // A non-positive known size means the size has to be read from the file itself.
            val size = if (task.bytesDownloaded > 0) task.bytesDownloaded else service.getFileSize(uri)
            service.getSavezyClient()
                .uploadFile(
                    fileName = task.fileName,
                    path = task.fileName.toUploadPath(),
                    fileSize = size,
                    deviceId = state.flow.value.deviceId,
                    content = UriContent(service, uri, 1),
                    originalUploadId = target?.id,
                    logger = reporter,
                    onStart = UploadStartEvent(service, uploadId, job, size, progress),
                    onProgress = UploadFinishEvent(service, uploadId, job, size, progress),
                )
                .also { result ->
                    if (!jobs.remove(uploadId, job)) return
                    // Only the entry whose id matches is replaced; all other uploads pass through
                    // unchanged.
                    service.updateUpload { if (it.id == uploadId) it.copy(progress = 100, status = UploadStatus.DONE, error = null, cloudFile = result) else it }
                    service.markStatus(state.flow.value.statusKey, "uploaded")
                    service.saveUploads()
                    service.listCloudFiles()
                }
        } catch (e: SavezyException.Http) {
            // This catch must stay above the generic Exception one, or server refusals would lose
            // their specific statuses.
            handleHttpError(e, job)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still ends as cancelled; it only drops its
            // own registration on the way out.
            jobs.remove(uploadId, job)
            throw e
        } catch (e: Exception) {
            if (!jobs.remove(uploadId, job)) return
            service.updateUpload { if (it.id == uploadId) it.copy(progress = 0, status = UploadStatus.ERROR, error = e.message) else it }
            reporter.log(LogLevel.WARNING, "Upload failed: ${e.message}", LogExtras.NONE)
        }
    }
    private fun handleHttpError(http: SavezyException.Http, job: Job) {
        // The same guard as in run: a job that has been replaced or removed leaves the entry as it
        // is.
        if (!service.jobs.remove(uploadId, job)) return
        val proRequired = http.description == "pro_required"
        val cloudFull = http.description == "cloud_full"
        when {
            proRequired -> {
                reporter.log(LogLevel.INFO, "Upload refused: Pro required", LogExtras.NONE)
                service.updateUpload {
                    if (it.id == uploadId) it.copy(progress = 0, status = UploadStatus.NEED_PRO) else it
                }
                service.saveUploads()
                // The prompt is launched in the service's scope because this function does not
                // suspend.
                service.scope.launch { service.showProRequired() }
            }
            cloudFull -> {
                reporter.log(LogLevel.INFO, "Upload refused: the cloud is full", LogExtras.NONE)
                service.updateUpload {
                    if (it.id == uploadId) it.copy(progress = 0, status = UploadStatus.CLOUD_FULL, error = null) else it
                }
                service.saveUploads()
                service.uploadListener?.onUploadFinished(uploadId, false)
                // Both texts follow Localization's current language, with one branch per
                // AppLanguage value.
                val title = when (Localization.current().language) {
                    AppLanguage.EN -> "The cloud is full"
                    AppLanguage.RU -> "Облако заполнено"
                }
                val text = when (Localization.current().language) {
                    AppLanguage.EN -> "Files that do not fit stay on the device — delete files from the cloud to free space."
                    AppLanguage.RU -> "Файлы, которые не помещаются, остаются на устройстве — удалите файлы из облака, чтобы освободить место."
                }
                service.scope.launch { service.showCloudFull(title, text) }
            }
            else -> {
                val blocked = http.description == "account_blocked"
                // The generic error branch picks its language from the device locale instead of
                // Localization.
                val lang = if (Locale.getDefault().toLanguageTag()?.lowercase(Locale.ROOT)?.split(*charArrayOf())?.firstOrNull() == "") AppLanguage.RU else AppLanguage.EN
                val message = when {
                    blocked -> when (lang) {
                        AppLanguage.RU -> "Аккаунт заблокирован"
                        AppLanguage.EN -> "Your account is blocked"
                    }
                    else -> when (lang) {
                        AppLanguage.RU -> "Не загружено в облако: ${http.message ?: ""}"
                        AppLanguage.EN -> "Not uploaded to the cloud: ${http.message ?: ""}"
                    }
                }
                // The stored error is the localized message, while the log records the raw
                // exception message.
                service.updateUpload { if (it.id == uploadId) it.copy(progress = 0, status = UploadStatus.ERROR, error = message) else it }
                reporter.log(LogLevel.WARNING, "Upload failed: ${http.message}", LogExtras.NONE)
            }
        }
    }
}
