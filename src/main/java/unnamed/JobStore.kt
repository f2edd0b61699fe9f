// The download manager's job list: a StateFlow of every job, changed one job at a time and saved to a JSON file.
package unnamed

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

class JobStore(private val file: File, private val logger: Logger2) {
    @Suppress("UNCHECKED_CAST")
    private val serializer = ListSerializer(Job.Companion.serializer() as KSerializer<Job>)

    @JvmField val items = MutableStateFlow(load())
    /** The list under the name the queueing calls it by. */
    @JvmField val jobs = items

    /**
     * Replaces the job [id] with [transform] of it and returns the new job, or null when there is no
     * such job; [persist] also saves the list (progress updates skip that). The transform may be a
     * kind-byte reducer (StateUpdater), whose result is typed Object.
     */
    @Synchronized
    fun update(id: String, persist: Boolean, transform: (Job) -> Any?): Job? {
        var changed: Job? = null
        items.value = items.value.map { job ->
            if (job.id == id) (transform(job) as Job).also { changed = it } else job
        }
        if (persist && changed != null) persist(true)
        return changed
    }

    /** Writes the list to the file (through a temporary file, so a crash leaves the old list); every caller asks with [force] true. */
    @Synchronized
    fun persist(force: Boolean) {
        runCatching {
            file.parentFile?.mkdirs()
            val tmp = File(file.path + ".tmp")
            tmp.writeText(sharedJson.encodeToString(serializer, items.value))
            if (!tmp.renameTo(file)) error("rename failed")
        }.onFailure { logger.error("Job list not saved: ${it.message}") }
    }

    /** The saved list. */
    private fun load(): List<Job> {
        if (!file.exists()) return emptyList()
        return runCatching { sharedJson.decodeFromString(serializer, file.readText()) }
            .onFailure { logger.error("Job list not read: ${it.message}") }
            .getOrDefault(emptyList())
    }
}

/** This job with [status], every other field kept (Job.copy: a set mask bit keeps the field). */
fun Job.withStatus(status: DownloadStatus2): Job =
    Job.copy(this, null, status, 0.0, 0L, null, null, null, null, null, null, null, null, null, 0x7FFFFF and 0x400.inv())

/** The file is downloaded and being saved to the chosen folder. */
fun Job.markSaving(): Job = withStatus(DownloadStatus2.PROCESSING)

/** Saved as [name] at [uri] ([length] bytes); [extras] are side files the download made next to it. */
fun Job.markCompleted(uri: android.net.Uri, extras: List<java.io.File>, name: String, length: Long): Job =
    Job.copy(
        this, name, DownloadStatus2.COMPLETED, 1.0, length, length, null, null, null, uri.toString(), null, null, null, null,
        0x7FFFFF and (0x100 or 0x400 or 0x800 or 0x1000 or 0x2000 or 0x4000 or 0x20000).inv(),
    )

/** Failed with [error]: its message is what the list shows, the whole of it what the error report shows. */
fun Job.markFailed(error: Formatter2): Job =
    Job.copy(
        this, null, DownloadStatus2.FAILED, 0.0, 0L, null, null, error.message, error, null, null, null, null, null,
        0x7FFFFF and (0x400 or 0x4000 or 0x8000 or 0x10000).inv(),
    )
