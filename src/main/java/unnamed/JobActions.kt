// The download job state machine: the status a job takes when the user starts (retries), pauses, resumes or cancels it.
package unnamed

import dev.pridara.videodownloader.core.InvalidTransition

object JobActions {
    /** The status [job] takes under [action]; an action its status does not allow throws InvalidTransition. */
    @JvmStatic
    fun runJob(job: Job, action: JobAction): DownloadStatus2 {
        val status = job.status
        return when (action) {
            JobAction.START -> if (status == DownloadStatus2.FAILED || status == DownloadStatus2.CANCELLED) DownloadStatus2.QUEUED else null
            JobAction.PAUSE -> if (status == DownloadStatus2.QUEUED || status == DownloadStatus2.DOWNLOADING) DownloadStatus2.PAUSED else null
            JobAction.RESUME -> if (status == DownloadStatus2.PAUSED) DownloadStatus2.QUEUED else null
            JobAction.CANCEL -> if (!status.isFinished()) DownloadStatus2.CANCELLED else null
        } ?: throw InvalidTransition(action, status)
    }
}
