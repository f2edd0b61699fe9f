/*
 * Drives MainActivity's downloads tab through SectionHost, with jobs and cloud state set up
 * directly, and asserts on semantics text and tags. The first test seeds four direct jobs whose
 * sources point at a socket that accepts but never answers, so a job that starts stays under way.
 * It checks card order and status lines, then clicks each action and waits with until for the
 * store, clipboard, account state or a started intent to change. The second test signs in, lets a
 * cloud fetch fail on a 404, and checks that retry moves the file into the cloud list.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import dev.pridara.videodownloader.App
import dev.pridara.videodownloader.MainActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.cloud.CloudApiServer

/**
 * In MainActivity's downloads tab a finished, a running, a paused and a failed job each show the first commit's
 * job card (JobItemContent), newest first, and each of its actions acts on its job; a cloud fetch shows its card
 * (DownloadStatusContent) and its retry runs it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class DownloadsSectionTest {
    private val saved = "content://com.android.externalstorage.documents/tree/primary%3AMovies/document/primary%3AMovies%2Fdone.mp4"
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Builds a direct job with only the fields the cards read; its source URL is on the given
     * server, so resuming or retrying it connects there.
     */
    private fun job(id: String, createdAt: Long, status: DownloadStatus2, progress: Double, bytes: Long, total: Long?, speed: Long?, error: String?,
                    details: Formatter2?, fileUri: String?, server: String): Job {
        val source = JobSource("$server/$id.mp4", null, emptyMap<String, String>(), emptyMap<String, String>(), "UA", null, false, null, emptyList<Any>(),
            emptyList<Any>())
        return Job(id, createdAt, JobKind.DIRECT, "$id clip", "https://example.com/$id", "example.com", null, null, "$id.mp4", source, status, progress,
            bytes, total, speed, error, details, fileUri, null, null, false, emptyList<String>(), null)
    }

    /**
     * single throws unless exactly one stored job has the id; a deleted job still matches, as it
     * stays in the list with deletedAt set.
     */
    private fun stored(id: String) = app.downloads.store.items.value.map { it as Job }.single { it.id == id }

    @Test
    fun eachJobShowsTheFirstCommitsCardAndItsActionsActOnIt() {
        val cloud = CloudApiServer()
        // A media server that answers no request: a download started against it stays under way.
        ServerSocket(0).use { media ->
            val base = cloud.start(0)
            runBlocking { app.settings.update { it.copy(serverUrl = base) } }
            // Accepts connections endlessly and keeps each socket, so none is answered or dropped;
            // runCatching ends the loop once use closes the ServerSocket.
            Thread { val held = mutableListOf<Socket>(); runCatching { while (true) held += media.accept() } }.start()
            val server = "http://127.0.0.1:${media.localPort}"
            // Setting the store's items directly places the jobs without queuing or running them.
            app.downloads.store.items.value = listOf(
                job("done", 1000L, DownloadStatus2.COMPLETED, 1.0, 1_000_000L, 1_000_000L, null, null, null, saved, server),
                job("running", 2000L, DownloadStatus2.DOWNLOADING, 0.42, 420_000L, 1_000_000L, 100_000L, null, null, null, server),
                job("paused", 3000L, DownloadStatus2.PAUSED, 0.1, 100_000L, null, null, "No network", null, null, server),
                job("failed", 4000L, DownloadStatus2.FAILED, 0.0, 0L, null, null, "HTTP 404", Formatter2("download", "HttpException", "HTTP 404"), null, server),
            )
            SectionHost(MainActivity::class.java).use { host ->
                click(host.await("downloadsTab")[0])
                // Cards come newest first by createdAt, 4000 down to 1000. For the running job,
                // 0.42 shows as 42 %, 420,000 bytes as 420 kB of 1.0 MB, and (1,000,000 − 420,000)
                // / 100,000 = 5.8 s as 00:05 left; the paused job has no total, so only its own
                // bytes show.
                assertEquals(
                    listOf("Failed", "Paused · 10 % · 100 kB", "Downloading · 42 % · 420 kB of 1.0 MB · 100 kB/s · 00:05 left", "Done · 1.0 MB"),
                    host.await("jobCard").map { texts(tagged(it, "jobStatus"))[0] },
                )
                // A paused job's error text is shown as its pause reason.
                assertEquals("No network", texts(tagged(card(host, "paused clip"), "pauseReason"))[0])

                // The failure: its message, Details with Copy (TaskRunner kind 15), the report (TaskRunner kind 27).
                assertTrue(texts(card(host, "failed clip")).contains("HTTP 404"))
                click(byText(card(host, "failed clip"), "Details"))
                // Details reveals the Formatter2's three parts joined by ": ", and Copy puts that
                // same text on the clipboard.
                until(host) { texts(card(host, "failed clip")).contains("download: HttpException: HTTP 404") }
                click(byText(card(host, "failed clip"), "Copy"))
                assertEquals("download: HttpException: HTTP 404", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
                click(tagged(card(host, "failed clip"), "report"))
                // The report status is keyed by job id and exception name.
                until(host) { app.reports.statuses.value.containsKey("job:failed:HttpException") }

                // The finished job: its folder (ActionRunner kind 4), open, share (TaskRunner kind 0), upload for a signed-out account.
                assertTrue(texts(card(host, "done clip")).contains("On the device"))
                click(tagged(card(host, "done clip"), "jobFolder"))
                val folder = started(host)
                // The folder intent opens the saved file's parent document as a directory, with
                // the tree segment dropped from the URI.
                assertEquals(Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMovies"), folder.data)
                assertEquals("vnd.android.document/directory", folder.type)
                click(tagged(card(host, "done clip"), "jobOpen"))
                val open = started(host)
                assertEquals(Intent.ACTION_VIEW to Uri.parse(saved), open.action to open.data)
                click(tagged(card(host, "done clip"), "jobShare"))
                // Share goes through a chooser whose EXTRA_INTENT carries an ACTION_SEND with the
                // file as its stream.
                val share = started(host).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(Intent.ACTION_SEND to Uri.parse(saved), share.action to share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
                click(tagged(card(host, "done clip"), "jobUpload"))
                val signIn = started(host)
                // With no signed-in account, upload opens a page on the server's base URL instead
                // of uploading.
                assertTrue(signIn.dataString, signIn.dataString!!.startsWith(base))

                // Its upload under way, then failed (CloudUploader.stopUpload, restartUpload).
                app.account.updateState { it.copy(uploading = mapOf("done" to 0.3)) }
                // An upload fraction of 0.3 is shown as 30%.
                until(host) { texts(card(host, "done clip")).contains("Cloud transfer 30%") }
                click(tagged(card(host, "done clip"), "jobUploadStop"))
                until(host) { "done" !in app.account.state.value.uploading }
                app.account.updateState { it.copy(uploadErrors = mapOf("done" to "No space")) }
                until(host) { texts(card(host, "done clip")).contains("No space") }
                click(tagged(card(host, "done clip"), "jobUploadRestart"))
                // Restart replaces or clears the stored upload error.
                until(host) { app.account.state.value.uploadErrors["done"] != "No space" }

                // Pause, resume, cancel and retry (ActionCoroutine variant 2).
                click(tagged(card(host, "running clip"), "jobPause"))
                until(host) { stored("running").status == DownloadStatus2.PAUSED }
                click(tagged(card(host, "paused clip"), "jobResume"))
                // Resume starts a real run against the silent socket, so the job holds at
                // DOWNLOADING.
                until(host) { stored("paused").status == DownloadStatus2.DOWNLOADING }
                click(tagged(card(host, "paused clip"), "jobCancel"))
                // The card keeps its title after the resume, so the same card takes the cancel.
                until(host) { stored("paused").status == DownloadStatus2.CANCELLED }
                click(tagged(card(host, "failed clip"), "jobRetry"))
                until(host) { stored("failed").status == DownloadStatus2.DOWNLOADING }

                // Delete from the menu (TaskRunner kind 14), then clear the finished ones (ActionHandler kind 12).
                click(tagged(card(host, "running clip"), "jobMore"))
                // Delete sits in the overflow menu, whose node exists only once the menu is open.
                until(host) { find(card(host, "running clip"), "jobDelete") != null }
                click(tagged(card(host, "running clip"), "jobDelete"))
                until(host) { stored("running").deletedAt != null }
                click(host.await("clearFinished")[0])
                // Clearing finished jobs marks the completed one and the cancelled one as deleted,
                // so only the job retried from failure keeps a card.
                until(host) { stored("done").deletedAt != null && stored("paused").deletedAt != null }
                until(host) { host.await("jobCard").size == 1 }
            }
        }
        cloud.stop()
    }

    @Test
    fun aFailedCloudFetchShowsItsCardAndRetryRunsItAgain() {
        val cloud = CloudApiServer()
        // The page's video: missing at first (the fetch fails), there when asked again.
        val media = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Counts requests. The first gets a 404 with no body (length -1), and every later one gets
        // a 200 with five bytes.
        var asked = 0
        media.createContext("/clip.mp4") { exchange ->
            val body = "video".toByteArray()
            if (asked++ == 0) exchange.sendResponseHeaders(404, -1) else exchange.sendResponseHeaders(200, body.size.toLong()).also { exchange.responseBody.write(body) }
            exchange.close()
        }
        media.start()
        try {
            val base = cloud.start(0)
            // Grants the default account Pro until one day from now (86,400 s).
            cloud.grantPro(cloud.defaultEmail, false, Instant.now().plusSeconds(86_400))
            runBlocking {
                app.settings.update { it.copy(serverUrl = base) }
                withTimeout(10_000) {
                    signInAtStandIn(app)
                }
                val source = "http://127.0.0.1:${media.address.port}/clip.mp4"
                // startCloudFetch only accepts the request; hasActiveFetches is then polled every
                // 200 ms, for at most 20 s, until the fetch settles.
                assertEquals(FetchOk, app.account.startCloudFetch(CloudFetchRequest("https://example.com/clip", source, "Fetched clip", null, null, null, null, null)))
                withTimeout(20_000) { while (app.account.hasActiveFetches()) delay(200) }
            }
            val fetch = app.account.state.value.fetches.single()
            // The first request's 404 leaves the single fetch FAILED.
            assertEquals(DownloadStatus.FAILED, fetch.status)
            SectionHost(MainActivity::class.java).use { host ->
                click(host.await("downloadsTab")[0])
                val card = host.await("fetchCard").single()
                assertTrue(texts(card).contains("Fetched clip"))
                assertTrue(texts(tagged(card, "fetchStatus"))[0].startsWith("The Video Tracker server cannot open this site"))
                click(tagged(card, "fetchRetry"))
                // CloudUploader.runFetchAction resumes it: the server fetches the video again, now into the cloud.
                until(host) { fetch.id in app.account.state.value.fetched }
                // The fetched file leaves the fetch list for the cloud list (listCloudFiles): a cloud card, no fetch card.
                until(host) { host.await("downloads")[0].let { find(it, "fetchCard") == null && find(it, "cloudCard") != null } }
            }
        } finally {
            // Both servers stop in finally, so a failing assertion still frees their ports.
            media.stop(0)
            cloud.stop()
        }
    }

    /**
     * Titles are the job id plus " clip", so cards are matched by title; first throws if no card
     * shows it.
     */
    private fun card(host: SectionHost, title: String) = host.await("jobCard").first { texts(it).contains(title) }

    /** The clickable node holding the text (a button and its label). */
    private fun byText(node: SemanticsNode, text: String): SemanticsNode =
        nodes(node).first { it.config.contains(SemanticsActions.OnClick) && texts(it).contains(text) }
}
