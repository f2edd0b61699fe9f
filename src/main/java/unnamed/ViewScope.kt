// The download manager (App.downloads, which App.kt names ListFactory): the persisted job list, the queue and the running jobs.
package unnamed

import android.content.Context
import dev.pridara.videodownloader.App
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job as Handle
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

typealias ListFactory = ViewScope

class ViewScope(
    @JvmField val context: Context,
    @JvmField val client: DownloadClient,
    @JvmField val settings: SettingsStore,
    @JvmField val notifier: NotificationNotifier,
    @JvmField val yt: YtDlpManager,
    /** Whether the user has Pro: without it one download runs at a time. */
    private val sink: () -> Boolean,
) {
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @JvmField val logger = Logger2(emptyMap(), "jobs")
    /** The logger under the name the service and the queueing call it by. */
    @JvmField val log = logger

    /** One work directory a job (named by its id), and the job list, jobs.json. */
    @JvmField val jobsDir = File(context.filesDir, "jobs")
    @JvmField val store = JobStore(File(jobsDir, "jobs.json"), logger)
    /** The job list under the names the download run (repository) and the queueing (queue) call it by. */
    @JvmField val repository = store
    @JvmField val queue = store
    @JvmField val downloadsDir = jobsDir

    /** Every job, newest last; the downloads screen shows it. */
    @JvmField val items = store.items

    /** The running download of each job id. */
    @JvmField val activeJobs = ConcurrentHashMap<String, Handle>()
    /** Each job's last run until it has ended, also once a pause took it out of activeJobs: the job's next run waits for it. */
    private val runs = ConcurrentHashMap<String, Handle>()

    /** A job finished and its file was saved. */
    var onDownloadFinished: ((Job) -> Unit)? = null
    /** A job was deleted from the list (by its id). */
    var onDownloadDeleted: ((String) -> Unit)? = null

    @Volatile private var current = FetchResponse()

    init {
        // The queue follows the settings (how many downloads run at once).
        scope.launch { settings.data.collect { current = it; processQueue() } }
    }

    /** Queues a download of [candidate] and returns the new job's id; the job appears once it is built. */
    fun submit(
        candidate: VideoCandidate,
        extraAudioIds: Set<String>?,
        subtitleIds: Set<String>?,
        pageUrl: String,
        userAgent: String,
        videoFormatId: String,
        audioFormatId: String,
    ): String {
        val id = UUID.randomUUID().toString()
        val queue = QueueDownloadJob(
            this, candidate, extraAudioIds.orEmpty(), subtitleIds.orEmpty(), id, pageUrl, userAgent, videoFormatId, audioFormatId,
        )
        scope.launch { queue(this) }
        return id
    }

    /** Starts queued jobs while fewer than the allowed number run. */
    @Synchronized
    fun processQueue() {
        val limit = if (sink()) maxOf(1, current.maxConcurrent) else 1
        val queued = store.items.value
            .filter { it.deletedAt == null && it.status == DownloadStatus2.QUEUED && !activeJobs.containsKey(it.id) && !runs.containsKey(it.id) }
            .sortedBy { it.createdAt }
        for (next in queued) {
            if (activeJobs.size >= limit) break
            val job = store.update(next.id, true) { it.withStatus(DownloadStatus2.DOWNLOADING) } ?: continue
            val jobLog = Logger2(logger.attributes + mapOf("jobId" to job.id), logger.tag)
            // Started only once it is in activeJobs, where the run removes it when it ends.
            val handle = scope.launch(start = CoroutineStart.LAZY) {
                DownloadTaskCoroutine(this@ViewScope, job, jobLog).runDownload(this)
            }
            activeJobs[job.id] = handle
            runs[job.id] = handle
            // Ended, even cancelled before it began: the job may run again.
            handle.invokeOnCompletion { runs.remove(job.id, handle); processQueue() }
            handle.start()
            client.start()
        }
    }

    /** Progress of a running download; only a DOWNLOADING job takes it, so a late report cannot undo a pause. */
    fun reportProgress(job: Job, downloaded: Long, total: Long?, speed: Long?) {
        val fraction = if (total != null && total > 0) minOf(1.0, downloaded.toDouble() / total) else 0.0
        store.update(job.id, false) {
            if (it.status != DownloadStatus2.DOWNLOADING) it
            else Job.copy(it, null, null, fraction, downloaded, total, speed, null, null, null, null, null, null, null, 0x7FFFFF and 0x7800.inv())
        }
    }

    /** The download moved on to [stage] (joining, subtitles ...): the job is processing. */
    fun reportStage(job: Job, stage: String) {
        logger.info("Stage: $stage", mapOf("jobId" to job.id))
        store.update(job.id, true) {
            if (it.status == DownloadStatus2.DOWNLOADING) it.withStatus(DownloadStatus2.PROCESSING) else it
        }
    }

    /** The next queued job may start: what a finished run calls. */
    fun scheduleNext() = processQueue()

    /** The free limits changed: queued jobs may start now. */
    fun wake() = processQueue()

    /** After the user changed jobs: a job that is no longer running or was deleted stops, and the queue moves on. */
    fun refresh() {
        val jobs = store.items.value.associateBy { it.id }
        for ((id, handle) in activeJobs) {
            val job = jobs[id]
            if (job == null || job.deletedAt != null || !job.status.isActive()) {
                activeJobs.remove(id)
                handle.cancel()
            }
        }
        processQueue()
    }

    companion object {
        /** The download manager of [app]. */
        @JvmStatic
        fun of(app: App): ViewScope = app.downloads
    }
}
