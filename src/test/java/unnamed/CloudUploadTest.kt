/*
 * Runs App's account against a local CloudApiServer that splits uploads into 1000-byte parts. Two
 * content providers stand in for the device: one reports the saved download's size as 2500 and its
 * type, and the media store's insert returns SAVED. The resolver serves the saved file's bytes
 * from onDevice, through a gate when one is queued, and collects copies to the device in copy.
 * Before each test the account signs in through the server's authorization redirect, and the
 * downloads list holds one completed job. The tests cover a cut-off upload resuming, a stop after
 * a quick restart, refusal reasons, a cloud fetch, and copying a cloud file to the device.
 */
package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import dev.pridara.videodownloader.App
import java.io.ByteArrayOutputStream
import java.io.FilterInputStream
import java.time.Instant
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudApiServer

/** Cloud: uploads of finished downloads, their failures, and copies of cloud files to the device, through App. */
@RunWith(RobolectricTestRunner::class)
class CloudUploadTest {
    private val server = CloudApiServer()
    private lateinit var app: App
    /**
     * Byte i is i*7 truncated to a byte, so a part read from the wrong offset no longer matches in
     * the comparisons below.
     */
    private val bytes = ByteArray(2500) { (it * 7).toByte() }
    /** What the job's saved file holds now. */
    private var onDevice = bytes
    /**
     * Collects whatever is written to SAVED.
     */
    private val copy = ByteArrayOutputStream()
    /** Gates for the next openings of the saved file: each such opening holds its reads past the first part until its gate opens. */
    private val gates = ConcurrentLinkedQueue<CountDownLatch>()

    /**
     * The host's storage: a saved download's size and type, and the media store's new entry (the streams are the
     * resolver's, registered below).
     */
    class Storage : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "video/mp4"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_size")).apply { addRow(arrayOf(2500L)) }
        // Every insert returns SAVED, so each copy to the device lands in copy.
        override fun insert(uri: Uri, values: ContentValues?): Uri = SAVED
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * A completed job of 2500 of 2500 bytes, saved at the URI that signIn registers with the
     * resolver.
     */
    private val job = Job(
        "job1", 1L, JobKind.DIRECT, "Clip", "https://example.com/", "example.com", null, null, "clip.mp4",
        JobSource("https://cdn.example.com/clip.mp4", null, emptyMap<String, String>(), emptyMap<String, String>(), "UA", null, false, null, emptyList<Any>(), emptyList<Any>()),
        DownloadStatus2.COMPLETED, 1.0, 2500L, 2500L, null, null, null, "content://saved.files/clip.mp4", null, null, true, emptyList<Any>(), null,
    )

    @Before
    fun signIn() = runBlocking {
        app = RuntimeEnvironment.getApplication() as App
        Robolectric.setupContentProvider(Storage::class.java, "saved.files")
        Robolectric.setupContentProvider(Storage::class.java, "media")
        // Each opening takes the next queued gate, if any, otherwise a plain stream; onDevice is
        // read at opening time, so a later assignment changes what the next opening sees.
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse(job.fileUri)) { gates.poll()?.let { gated(it) } ?: onDevice.inputStream() }
        shadowOf(app.contentResolver).registerOutputStream(SAVED, copy)
        val base = server.start(0)
        // With 1000-byte parts, 2500 bytes make three parts: 1000, 1000 and 500.
        server.partSizeBytes = 1000
        // Pro for one day from now.
        server.grantPro(server.defaultEmail, false, Instant.now().plusSeconds(86_400))
        app.settings.update { it.copy(serverUrl = base) }
        withTimeout(10_000) {
            // Signs in as the browser would: the authorization page's redirect goes back to the account.
            val pending = app.account.getSavezyClient().buildAuthorizationUrl()
            // Redirects are not followed, so the Location header can be read.
            val page = HttpTransport(OkHttpClient.Builder().followRedirects(false).build()).execute(Request("GET", pending.url))
            // The redirect target is handed back with the pending request it belongs to.
            app.account.handleSignInResult(page.headers.getValue("location").first(), pending)
            app.account.refresh()
        }
        app.downloads.items.value = listOf(job)
    }

    @After
    fun stop() = server.stop()

    /**
     * Suspends until the first account state that passes the test, for at most 20 s.
     */
    private suspend fun await(test: (AccountState) -> Boolean): AccountState = withTimeout(20_000) { app.account.state.first(test) }

    private fun gated(gate: CountDownLatch) = object : FilterInputStream(onDevice.inputStream()) {
        // Bytes read or skipped so far; once this reaches 1000, each further read waits for the
        // gate.
        var at = 0L
        override fun read(b: ByteArray, off: Int, len: Int): Int {
            if (at >= 1000) gate.await()
            return super.read(b, off, len).also { if (it > 0) at += it }
        }
        // Skipped bytes count too, so a reader that skips the first part blocks on its first read.
        override fun skip(n: Long) = super.skip(n).also { at += it }
    }

    private companion object {
        val SAVED: Uri = Uri.parse("content://media/external/downloads/1")
    }

    @Test
    fun anUploadIsNamedByItsFileAndACutOffOneGoesOnFromItsPart() = runBlocking {
        // The file on the device holds 1200 of its 2500 bytes: the second part comes short and the server refuses it.
        onDevice = bytes.copyOf(1200)
        // Finishing the download starts its upload.
        app.downloads.onDownloadFinished!!(job)
        val failed = await { "job1" in it.uploadErrors }
        assertTrue(failed.uploadErrors["job1"], failed.uploadErrors["job1"]!!.startsWith("Not uploaded to the cloud: "))
        val partial = failed.partial["job1"]!!
        // Only the first part of 1000 bytes was accepted: 1000 of 2500 is 40 percent.
        assertEquals(40, partial.percent)
        // A cloud list read while the upload is open (the app may apply it only after the upload has finished): the
        // open upload is no cloud file yet.
        val listedMidUpload = app.account.getSavezyClient().listFiles()
        app.account.applyListResult(listedMidUpload)
        assertTrue(app.account.state.value.cloud.isEmpty())

        // The next start knows no errors (they are not saved): the unfinished upload goes on with the download
        // manager's job, skipping the part already in the cloud.
        onDevice = bytes
        app.account.updateState { it.copy(uploadErrors = emptyMap()) }
        app.account.onResume()
        val done = await { "job1" in it.uploaded }
        // The resumed upload finishes under the file id of the partial one.
        assertEquals(partial.id, done.uploaded["job1"])
        assertTrue(done.partial.isEmpty())
        // Applying the list read mid-upload again, after the upload has finished, leaves the
        // uploaded entry in place.
        app.account.applyListResult(listedMidUpload)
        assertEquals(partial.id, app.account.state.value.uploaded["job1"])

        val client = app.account.getSavezyClient()
        val file = client.listFiles().files.single()
        assertEquals("clip.mp4", file.name)
        // Downloads the stored file through its download URL and compares it with all 2500 bytes.
        HttpTransport.client.newCall(okhttp3.Request.Builder().url(client.downloadFile(file.id).url).build()).execute().use {
            assertEquals("video/mp4", it.header("Content-Type"))
            assertArrayEquals(bytes, it.body!!.bytes())
        }
    }

    @Test
    fun aStopAfterAQuickRestartStopsTheRestartedUpload() = runBlocking {
        val first = CountDownLatch(1)
        val second = CountDownLatch(1)
        // The first opening of the file gets gate first, the next opening gets second.
        gates.addAll(listOf(first, second))
        app.account.startUpload(job)
        // The first part is in; the first reader is now blocked on gate first.
        await { it.partial["job1"] != null }
        val stopped = app.account.jobs["job1"]!!
        app.account.stopUpload("job1")
        // Upload again at once: the stopped upload still reads its second part.
        app.account.startUpload(job)
        // The restart has its own job, separate from the stopped one.
        val restarted = app.account.jobs["job1"]!!
        first.countDown()
        // Opening the first gate lets the stopped upload reach its end.
        stopped.join()
        app.account.stopUpload("job1")
        // The restarted upload is stopped before its gate opens.
        second.countDown()
        restarted.join()
        assertFalse("job1" in app.account.state.value.uploaded)
        // Neither upload finished: nothing is recorded as uploaded, and no cloud file is stored.
        assertTrue(app.account.getSavezyClient().listFiles().files.none { it.isStored() })

        val fileId = app.account.state.value.partial["job1"]!!.id
        app.account.startUpload(job)
        // The partial entry survives both stops, and a third start, with no gate left, finishes it
        // under the same file id.
        assertEquals(fileId, await { "job1" in it.uploaded }.uploaded["job1"])
    }

    @Test
    fun aRefusedUploadKeepsItsReason() = runBlocking {
        // A 1000-byte limit cannot hold the 2500-byte file.
        server.proStorageBytes = 1000
        app.account.startUpload(job)
        assertEquals("The cloud is full", await { "job1" in it.uploadErrors }.uploadErrors["job1"])

        server.proStorageBytes = 1_000_000
        // Pro ended a minute ago, so starting an upload gives an offer instead of an upload.
        server.grantPro(server.defaultEmail, false, Instant.now().minusSeconds(60))
        app.account.startUpload(job)
        val offered = await { "job1" in it.uploadOffers }
        assertFalse("job1" in offered.uploading)
        // The plan is read again: Pro has ended.
        await { !it.isPro() }

        server.grantPro(server.defaultEmail, false, Instant.now().plusSeconds(86_400))
        // The account is blocked while Pro is active again.
        server.setBlocked(server.defaultEmail, true, null)
        app.account.startUpload(job)
        val blocked = await { it.block != null && "job1" in it.uploadErrors }
        assertTrue(blocked.uploadErrors["job1"]!!.startsWith("Not uploaded to the cloud: "))
    }

    /**
     * Uploads all 2500 bytes directly through the client, with callbacks that do nothing.
     */
    private suspend fun uploadedByTheClient(): CloudFileEntry = app.account.getSavezyClient().uploadFile(
        "", "clip.mp4", bytes.size.toLong(), "video/mp4", { bytes.inputStream() }, null, Logger2(emptyMap(), "test"), { _, _ -> }, {},
    )

    @Test
    fun aCloudFetchEndsAsAFileOfTheCloudList() = runBlocking {
        // The fetch's source is the download URL of a file the client has just uploaded.
        val source = app.account.fetchDownloadUrl(uploadedByTheClient().id).url
        assertEquals(FetchOk, app.account.startCloudFetch(CloudFetchRequest("https://example.com/clip", source, "fetched.mp4", null, null, null, null, null)))
        val fetch = app.account.state.value.fetches.single()
        // Polls every 200 ms until no fetch is active, for at most 20 s.
        withTimeout(20_000) { while (app.account.hasActiveFetches()) delay(200) }
        // Maps the fetch's id to the cloud file it produced.
        val fileId = app.account.state.value.fetched[fetch.id]!!
        assertEquals("fetched.mp4", await { state -> state.cloud.any { it.id == fileId } }.cloud.single { it.id == fileId }.name)
    }

    @Test
    fun aCloudFileCopiedToTheDeviceLeavesTheQueue() = runBlocking {
        val uploaded = uploadedByTheClient()
        // Lists the cloud files first, so the account state knows the uploaded file before it is
        // copied.
        app.account.listCloudFiles()

        // Runs the copy job in the test's own coroutine scope.
        DownloadToCacheJob(app.account, uploaded.id).invoke(this)
        val copied = await { uploaded.id in it.localCopies }
        assertTrue(copied.cloudQueue.items.isEmpty())
        // The local copy is recorded under the media store's URI that insert returned.
        assertEquals(SAVED.toString(), copied.localCopies[uploaded.id])
        assertNotNull(copied.localCopiesAt[uploaded.id])
        // The bytes written to the device equal the uploaded ones.
        assertArrayEquals(bytes, copy.toByteArray())
    }
}
