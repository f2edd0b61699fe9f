/*
 * Builds Job values, writes them through JobStore to a file in a temporary folder, and reopens new
 * stores on the same file. This checks that only updates flagged for saving reach disk, and that
 * the error details survive the reload.
 */
package unnamed

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The download manager's job list: changes that ask for it are saved, and a new store reads the list back. */
class JobStoreTest {
    @get:Rule
    val dir = TemporaryFolder()

    private val log = Logger2(emptyMap(), "test")

    private fun job(id: String, status: DownloadStatus2) = Job(
        id, 1L, JobKind.DIRECT, "Clip $id", "https://example.com/", "example.com", null, null, "$id.mp4",
        JobSource("https://cdn.example.com/$id.mp4", null, emptyMap<String, String>(), emptyMap<String, String>(), "UA", null, false, null, emptyList<Any>(), emptyList<Any>()),
        status, 0.0, 0L, null, null, null, null, null, null, null, false, emptyList<Any>(), null,
    )

    /**
     * Maps each job id to its status, for comparing whole lists in one assertion.
     */
    private fun statuses(store: JobStore) = store.items.value.associate { it.id to it.status }

    @Test
    fun savedChangesAreReadBack() {
        val file = File(dir.root, "jobs/jobs.json")
        val store = JobStore(file, log)
        store.items.value = listOf(job("a", DownloadStatus2.DOWNLOADING), job("b", DownloadStatus2.PAUSED))
        // Writes the two jobs to jobs/jobs.json, which the fresh stores below read.
        store.persist(true)

        // A progress-like change that does not ask to be saved stays in memory only.
        store.update("b", false) { it.withStatus(DownloadStatus2.QUEUED) }
        assertEquals(DownloadStatus2.QUEUED, statuses(store)["b"])
        // A fresh store on the same file still sees b as PAUSED, because the QUEUED change was
        // never written.
        assertEquals(mapOf("a" to DownloadStatus2.DOWNLOADING, "b" to DownloadStatus2.PAUSED), statuses(JobStore(file, log)))

        // update returns the changed job, and the true flag writes it to disk as well.
        val failed = store.update("b", true) { it.markFailed(Formatter2("download", "DownloadError", "HTTP 404")) }
        assertEquals("HTTP 404", failed!!.error)
        val again = JobStore(file, log)
        assertEquals(DownloadStatus2.FAILED, statuses(again)["b"])
        assertEquals("HTTP 404", again.items.value.single { it.id == "b" }.errorDetails.message)
        // An unknown id changes nothing and returns null.
        assertNull(store.update("gone", true) { it })
    }
}
