/*
 * Tests the support report path against a local CloudApiServer, with the account signed in first.
 * One test drives the MainActivity found panel's report button and checks the posted JSON:
 * credentials, extra query parameters and lines about other hosts are removed. The same test
 * checks that the page's status ends as Sent. Another test records an uncaught exception and
 * checks it is reported once across two support starts. The last checks that composing an
 * oversized report keeps the newest log lines.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import dev.pridara.videodownloader.App
import dev.pridara.videodownloader.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudApiServer

/** A support report is built by VideoSourceLoader kind 0 and sent by TaskRunner kind 27 to the cloud API, its log lines redacted. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val server = CloudApiServer()

    @After
    fun stop() = server.stop()

    /** The stand-in with the account signed in, as the browser sign-in leaves it. */
    private fun signedIn() = runBlocking {
        // The server is started and its URL stored before the client is requested, so the client
        // talks to this server.
        app.settings.update { it.copy(serverUrl = server.start(0)) }
        // Waiting for the client is bounded to 10 s, so a hang fails the test instead of blocking
        // it.
        val client = withTimeout(10_000) { app.account.getSavezyClient() }
        val pending = client.buildAuthorizationUrl()
        // Redirects are not followed, so the sign-in page's redirect comes back as a response and
        // its Location header can be read.
        val page = HttpTransport(okhttp3.OkHttpClient.Builder().followRedirects(false).build()).execute(Request("GET", pending.url))
        // The first Location value, together with the pending authorization request, completes the
        // sign-in.
        client.completeSignIn(page.headers.getValue("location").first(), pending)
    }

    /**
     * Each of the ten rounds flushes snapshot changes and advances the main looper 50 ms, about
     * 500 ms of simulated time in all.
     */
    private fun idle() = repeat(10) { Snapshot.sendApplyNotifications(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun nodes(activity: MainActivity): List<SemanticsNode> {
        // Depth-first search for the first view that is a Compose root; null when the window holds
        // none, which fails at the non-null assertion below.
        fun find(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Pre-order flattening of the unmerged tree, so every node is returned, parents before
        // their children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun click(activity: MainActivity, tag: String) {
        // Fails with NoSuchElementException if no node has the tag; the click's effects are only
        // visible after the idle that follows.
        nodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Polls until the server holds at least count reports or 30 s pass, then returns all of them,
     * so a caller's single() also catches extra reports.
     */
    private fun reports(count: Int): List<String> {
        val until = System.currentTimeMillis() + 30_000
        while (server.supportReports().size < count && System.currentTimeMillis() < until) {
            idle()
            Thread.sleep(50)
        }
        return server.supportReports()
    }

    @Test
    fun theFoundPanelSendsThePageReportWithItsOwnLogLinesRedacted() {
        signedIn()
        val log = Logger2(emptyMap(), "browser")
        // Only the example.com line may reach the report, and only without its user, password and
        // token parameter; the other.org lines must be left out.
        log.info("Loaded https://user:pw@www.example.com/watch?v=7&token=secret")
        log.info("Loaded https://other.org/private?id=1")
        log.info("Asked cdn.other.org for the page")
        log.warn("No video found")
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val viewModel = activity.viewModel.value as BrowserViewModel
            viewModel.pageUrl.value = "https://example.com/watch?v=7&sig=x"
            viewModel.referer.value = "Clip page"
            // The failure message repeats the page URL with its sig parameter, which the report
            // must also strip.
            viewModel.pageInfo.value = LookupFailed("Unsupported URL: https://example.com/watch?v=7&sig=x")
            idle()
            click(activity, "found")
            click(activity, "report")

            val json = reports(1).single()
            assertTrue(json, "\"url\":\"https://example.com/watch?v=7\"" in json)
            assertTrue(json, "Loaded https://www.example.com/watch?v=7\"" in json)
            assertTrue(json, "No video found" in json)
            assertTrue(json, "\"title\":\"Clip page\"" in json)
            assertTrue(json, "Unsupported URL: https://example.com/watch?v=7\"" in json)
            // None of the credentials, the removed query parameters or the other host may appear
            // anywhere in the JSON.
            assertFalse(json, "secret" in json || "pw@" in json || "sig=" in json || "other.org" in json)
            // The page's route is sent once: the panel now states it (set once the server's answer is read).
            val until = System.currentTimeMillis() + 30_000
            // The status key is "page:" plus the redacted URL; it only turns Sent after the
            // server's answer is read, hence the wait.
            while (app.support.statuses.value["page:https://example.com/watch?v=7"] != Sent && System.currentTimeMillis() < until) idle()
            idle()
            assertEquals(Sent, app.support.statuses.value["page:https://example.com/watch?v=7"])
            assertTrue(nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == "reportState" })
        }
    }

    @Test
    fun aCrashFromAnEarlierRunIsReportedOnceAtStart() {
        signedIn()
        // A null second argument is passed; the call records the crash that the next support start
        // reports.
        ErrorReporter(app, null).uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        // The next start reports it; a start after that does not again.
        runBlocking { app.support.start() }
        val json = reports(1).single()
        assertTrue(json, "Uncaught IllegalStateException on ${Thread.currentThread().name}: boom" in json)
        runBlocking { app.support.start() }
        // The pause gives a second, unwanted report time to arrive before the count is checked.
        Thread.sleep(500)
        assertEquals(1, server.supportReports().size)
    }

    @Test
    fun aReportTooLargeKeepsItsNewestLinesUnder500000Characters() = runBlocking {
        val log = Logger2(emptyMap(), "test")
        repeat(120) { log.info("line $it " + "x".repeat(4_200)) }
        val info = SupportInfo("full", "Android 15 (API 35)", "Google Pixel", "en")
        val json = ReportRequest("https://example.com/", null, emptyList(), null, "too long").compose(info, app)
        assertTrue(json.length < 500_000)
        assertTrue("line 119 " in json)
        assertFalse("line 0 " in json)
    }
}
