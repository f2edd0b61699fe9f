/*
 * Seeds the state the service reads: one DIRECT job in DOWNLOADING in the download store, and one
 * RUNNING entry for cloud file f1 in the account's cloud queue. It then creates DownloadService
 * with Robolectric and calls its onTimeout callback directly. Finally it reads the result back
 * from downloads.items and the account state.
 */
package dev.pridara.videodownloader.downloads

import dev.pridara.videodownloader.App
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.CloudFileEntry
import unnamed.CloudQueue
import unnamed.DownloadStatus2
import unnamed.ItemEntry
import unnamed.ItemsState
import unnamed.Job
import unnamed.JobKind
import unnamed.JobSource
import unnamed.copy

/** The download service's time-out stop: when Android's time limit for the service runs out, the running download is paused with the note and the cloud queue's copies get it too. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class DownloadServiceTest {
    @Test
    fun theTimeLimitPausesTheDownloadsAndNotesTheCloudQueue() {
        val app = RuntimeEnvironment.getApplication() as App
        val source = JobSource("https://cdn.example.com/a.mp4", null, emptyMap<String, String>(), emptyMap<String, String>(), "UA", null, false, null, emptyList<Any>(), emptyList<Any>())
        // The job is DOWNLOADING at progress 0.5, so the time-out has a running download to pause.
        val running = Job(
            "a", 1L, JobKind.DIRECT, "Clip", "https://example.com/", "example.com", null, null, "a.mp4", source,
            DownloadStatus2.DOWNLOADING, 0.5, 10L, null, null, null, null, null, null, null, false, emptyList<Any>(), null,
        )
        // Writing the store's items directly puts the job in place without starting a download.
        app.downloads.store.items.value = listOf(running)
        val file = CloudFileEntry(15, "f1", "clip.mp4", 10L, Instant.EPOCH)
        // The queue's details map starts empty, so after the time-out it must hold exactly one
        // entry: the note under f1.
        app.account.updateState { it.copy(cloudQueue = CloudQueue(listOf(ItemEntry(file, 0L, ItemsState.RUNNING)), emptyMap(), null)) }

        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        // Called directly on a created service, with start id 1 and type 0.
        service.onTimeout(1, 0)

        // The note is compared in English, which the en qualifier on the class selects.
        val note = "Android stopped the download after a long time in the background. Tap \u00abResume\u00bb to continue."
        val paused = app.downloads.items.value.single()
        assertEquals(DownloadStatus2.PAUSED, paused.status)
        assertEquals(note, paused.error)
        assertEquals(mapOf("f1" to note), app.account.state.value.cloudQueue.details)
    }
}
