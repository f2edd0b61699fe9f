/*
 * Checks under Robolectric that the started App has its crash handler installed and its singletons
 * joined by callbacks, that a sign-in against a local CloudApiServer granting Pro makes purchases
 * count as Pro, and that a refused version leads the update state to REQUIRED. It also checks that
 * store billing counts only for the Google Play provider. Each test reads the application from
 * RuntimeEnvironment, and the server test stops its server in finally.
 */
package dev.pridara.videodownloader

import java.io.File
import java.time.Instant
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
import standin.billing.StoreBilling
import standin.cloud.CloudApiServer
import unnamed.BillingProvider
import unnamed.ErrorReporter
import unnamed.HttpTransport
import unnamed.PurchaseManager
import unnamed.Request
import unnamed.TriggerType
import unnamed.UpdateStatus

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startWiresEverySingletonAndCatchesCrashes() {
        val app = RuntimeEnvironment.getApplication() as App
        // App.onCreate ran: the crash handler, then each singleton wired as App.kt joins them.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is ErrorReporter)
        // Bound method references are equal only when both the receiver and the function match, so
        // this proves the callback points at this app's own bookmarkSync and not just at any
        // signedOut.
        assertEquals(app.bookmarkSync::signedOut, app.account.onSignedOut)
        assertEquals(app.account::downloadFinished, app.downloads.onDownloadFinished)
        assertEquals(app.account::jobDeleted, app.downloads.onDownloadDeleted)
        assertFalse("billing stand-in answers unpaid", app.purchases.isPro)

        // The thread is given the default handler explicitly, and join waits until that handler
        // has written its report before the file is read.
        val worker = Thread({ throw IllegalStateException("worker failed") }, "worker-2")
        worker.uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        worker.start()
        worker.join()
        // This is the same crash/last.txt path that MainScreenTest writes to make MainActivity
        // open the crash screen.
        val report = File(app.filesDir, "crash/last.txt").readText()
        assertTrue(report, report.contains("IllegalStateException: worker failed"))
    }

    @Test
    fun accountRefreshReachesTheServerSetInSettingsAndItsPlanMakesPro() = runBlocking<Unit> {
        val app = RuntimeEnvironment.getApplication() as App
        val server = CloudApiServer()
        try {
            val base = server.start(0)
            // The Pro grant lasts 86 400 seconds, one day from now, so it is still in force while
            // the test runs.
            server.grantPro(server.defaultEmail, false, Instant.now().plusSeconds(86_400))
            app.settings.update { it.copy(serverUrl = base) }
            // If the server never answers, the timeout of 10 000 ms fails the test instead of
            // letting it hang.
            withTimeout(10_000) {
                // Signs in as the browser would: the authorization page's redirect goes back to the account.
                val pending = app.account.getSavezyClient().buildAuthorizationUrl()
                // With followRedirects(false) the 3xx answer is kept, so its location header, the
                // redirect back to the app, can be handed to handleSignInResult.
                val page = HttpTransport(okhttp3.OkHttpClient.Builder().followRedirects(false).build())
                    .execute(Request("GET", pending.url))
                app.account.handleSignInResult(page.headers.getValue("location").first(), pending)
                app.account.refresh()
            }
            assertTrue(app.account.state.value.isSignedIn)
            assertTrue("the account's Pro plan counts", app.purchases.isPro)

            // A version the cloud API refuses (426) asks the update engine for a check, which makes the update required.
            app.updates.checkForUpdates(TriggerType.MANUAL)
            // This first check runs before any minimum version is set, so NONE is the baseline
            // against which REQUIRED is later measured.
            assertEquals(UpdateStatus.NONE, app.updates.state.value.status)
            server.setMinimumVersion("9.0.0")
            // Publishing a one-byte 9.0.0 release for this flavor's id gives the update check
            // something to find.
            server.publishApp(app.flavor.id, "9.0.0", byteArrayOf(1))
            withTimeout(10_000) {
                app.account.refresh()
                // first suspends until a state with REQUIRED is emitted, and the enclosing
                // withTimeout bounds the wait.
                app.updates.state.first { it.status == UpdateStatus.REQUIRED }
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun storeBillingCountsOnlyInAStoreBuild() {
        val app = RuntimeEnvironment.getApplication() as App
        // Billing here always answers true, so only the provider passed to PurchaseManager decides
        // the outcome.
        val paid = object : StoreBilling() {
            override fun hasPro() = true
        }
        val store = PurchaseManager(app.account, BillingProvider.GOOGLE_PLAY, paid)
        val site = PurchaseManager(app.account, BillingProvider.SITE, paid)
        // Before connect, isPro is false even though billing would say true.
        assertFalse("not connected yet", store.isPro)
        store.connect(app)
        site.connect(app)
        // The site manager also gets refresh, so its false result cannot come from a skipped
        // refresh.
        site.refresh()
        assertTrue(store.isPro)
        assertFalse(site.isPro)
    }
}
