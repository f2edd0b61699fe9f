package unnamed

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 17: a support report carries the page's log lines with URLs redacted and each route is sent once. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val info = SupportInfo("full", "Android 15 (API 35)", "Google Pixel", "en")
    private val sink = LogSink(context).also { LogRegistry.sink = it }

    @Test
    fun pageReportIsComposedWithRedactedLogsAndSentOnce() = runBlocking {
        File(sink.directory, LogSink.CURRENT).delete()
        sink.write(LogLevel.INFO, "browser", "Loaded https://user:pw@www.example.com/watch?v=7&token=secret", emptyMap())
        sink.write(LogLevel.INFO, "browser", "Loaded https://other.org/private?id=1", emptyMap())
        sink.write(LogLevel.WARNING, "found", "No video found", emptyMap())
        val sent = CopyOnWriteArrayList<String>()
        val reports = Reports(scope = this, crash = { sink }, send = { sent.add(it.compose(info, context)) })
        val route = "page:https://example.com/watch"

        assertTrue(reports.submit(route, Report("https://example.com/watch?v=7&sig=x", "no video")))
        assertFalse(reports.submit(route, Report("https://example.com/watch?v=7", "again")))
        withTimeout(5_000) { reports.statuses.first { it[route] == Sent } }
        assertFalse(reports.submit(route, Report("https://example.com/watch?v=7", "later")))

        assertEquals(1, sent.size)
        val json = sent[0]
        assertTrue(json, "Loaded https://www.example.com/watch?v=7\"" in json)
        assertTrue(json, "No video found" in json)
        assertTrue(json, "\"url\":\"https://example.com/watch?v=7\"" in json)
        assertFalse(json, "secret" in json || "pw@" in json || "sig=" in json || "other.org" in json)
    }

    @Test
    fun crashFromAnEarlierRunIsReportedOnceAcrossStarts() = runBlocking {
        File(sink.directory, LogSink.CURRENT).delete()
        File(sink.directory, "crash-reported").delete()
        sink.write(LogLevel.ERROR, "crash", "Uncaught IllegalStateException on main: boom", mapOf("trace" to "at x"))
        val sent = CopyOnWriteArrayList<String>()
        val send: suspend (SupportSubject) -> Unit = { sent.add(it.compose(info, context)) }

        Reports(scope = this, crash = { sink }, send = send, sendingAllowed = { false }).start()
        assertEquals(0, sent.size)
        Reports(scope = this, crash = { sink }, send = send).start()
        Reports(scope = this, crash = { sink }, send = send).start()

        assertEquals(1, sent.size)
        assertTrue(sent[0], "Uncaught IllegalStateException on main: boom" in sent[0])
    }
}
