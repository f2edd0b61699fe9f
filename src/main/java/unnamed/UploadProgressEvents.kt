// What ProgressUpdater (an upload's progress callback) hands to CloudUploader: the progress report, its event, and the
// background write it launches.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** One progress report of an upload: the cloud file it was made for (null when not known yet) and the bytes sent of all. */
class ProgressUpdate(val stage: String?, val onProgress: TwoArgFunction?, val written: Long, val totalBytes: Long)

/** The progress of the upload of job [jobId]: its report and the ratio sent. */
class TaskProgressEvent(val jobId: String, val update: ProgressUpdate, val ratio: Double)

/** Launched after each progress report (kind 11): writes the unfinished uploads once [CloudUploader.persistJobs] asked for it. */
class PersistTask(private val uploader: CloudUploader, completion: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (uploader.persistRequested.getAndSet(false)) {
            uploader.savePartialUploads()
        }
    }
}
