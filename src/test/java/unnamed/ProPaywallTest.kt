/*
 * Robolectric tests of the App's account paywall and cloud download queue. The first starts a
 * local CloudApiServer and points the stored serverUrl at it. It then shows the paywall to a
 * signed-out user and checks that a VIEW intent opens a page under that server, with no purchase
 * turning the app pro. The second seeds the account state's cloud file list and checks that
 * DownloadToCacheJob queues an id only when the list holds it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Looper
import dev.pridara.videodownloader.App
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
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

/** Pro: the paywall a signed-out user reaches; the cloud download TaskRunner kind 9 starts. */
@RunWith(RobolectricTestRunner::class)
class ProPaywallTest {

    @Test
    fun aSignedOutPaywallOpensTheSignInPageOfTheServer() {
        val app = RuntimeEnvironment.getApplication() as App
        val server = CloudApiServer()
        try {
            // Port 0 lets the server pick a free port; the returned base URL becomes serverUrl and
            // is the prefix the opened page must have.
            val base = server.start(0)
            runBlocking { app.settings.update { it.copy(serverUrl = base) } }
            val activity = Robolectric.buildActivity(Activity::class.java).create().get()

            app.account.showPaywall(activity)

            // The intent is started after asynchronous work, so the main looper is advanced 100 ms
            // a pass for up to 30 s. nextStartedActivity stays null until an activity is started.
            val until = System.currentTimeMillis() + 30_000
            var opened: Intent? = null
            while (opened == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                opened = shadowOf(activity).nextStartedActivity
            }
            // If nothing was started within the deadline, opened is null here and the test fails
            // on the non-null assertion.
            assertEquals(Intent.ACTION_VIEW, opened!!.action)
            assertTrue(opened.dataString, opened.dataString!!.startsWith(base))
            assertFalse("no purchase without an account", app.purchases.isPro)
        } finally {
            server.stop()
        }
    }

    @Test
    fun downloadToCacheQueuesOnlyAFileOfTheCloudList() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as App
        val file = CloudFileEntry(15, "f1", "clip.mp4", 10L, Instant.now())
        app.account.updateState { it.copy(cloudFiles = listOf(file)) }

        // "gone" is not in the cloud list, so the queue must stay empty; this check comes first so
        // that the later f1 job starts from an empty queue.
        DownloadToCacheJob(app.account, "gone").invoke(this)
        assertTrue(app.account.state.value.cloudQueue.items.isEmpty())

        DownloadToCacheJob(app.account, "f1").invoke(this)
        // Exactly one item is expected, the one whose file id matches the seeded entry.
        assertEquals(listOf("f1"), app.account.state.value.cloudQueue.items.map { it.file.id })
    }
}
