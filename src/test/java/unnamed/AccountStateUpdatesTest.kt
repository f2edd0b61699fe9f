package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountStateUpdatesTest {
    private val empty = AccountState(
        false, null, null, null, emptyList(), null, emptyList(), false, null, emptyMap(),
        emptyMap(), emptyMap(), emptyMap(), emptySet(), CloudQueue(emptyList(), emptyMap(), null), emptyMap(),
        emptyMap(), emptySet(), null, emptyList(), emptyMap(), null, null,
    )

    @Test
    fun uploadProgressIsCappedAndAStoppedUploadResumesFromItsPart() {
        val started = empty.withUploadStarted("job")
        val progressed = started.withUploadProgress("job", "file1", 150L, 100L)
        assertEquals(1.0, progressed.uploading["job"]!!, 0.0)
        assertEquals(PartialUpload("file1", 100, false), progressed.partial["job"])

        val stopped = progressed.withUploadStopped("job")
        assertTrue("job" !in stopped.uploading)
        assertTrue(stopped.partial["job"]!!.paused)
        // Progress after the stop does not bring the upload back.
        assertEquals(stopped, stopped.withUploadProgress("job", null, 10L, 100L))
    }

    @Test
    fun aFinishedUploadLeavesTheRunningAndUnfinishedOnes() {
        val file = CloudFileEntry(15, "file1", "clip.mp4", 10L, java.time.Instant.EPOCH)
        val done = empty.withUploadStarted("job").withUploadProgress("job", "file1", 5L, 10L).withUploadFinished("job", file)
        assertEquals(mapOf("job" to "file1"), done.uploaded)
        assertTrue(done.uploading.isEmpty() && done.partial.isEmpty())
    }
}
