package dev.pridara.videodownloader.account

import android.content.Intent
import android.net.Uri
import android.os.Looper
import dev.pridara.videodownloader.App
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudApiServer
import unnamed.HttpTransport
import unnamed.Request

@RunWith(RobolectricTestRunner::class)
class AuthCallbackActivityTest {

    @Test
    fun theRedirectFromTheSignInPageSignsTheAccountIn() {
        val app = RuntimeEnvironment.getApplication() as App
        val server = CloudApiServer()
        // The server is stopped in finally, so a failed assertion does not leave it running.
        try {
            // Port 0 lets the server choose a free port; the returned base URL goes into the
            // settings, so later account calls reach this server.
            val base = server.start(0)
            runBlocking { app.settings.update { it.copy(serverUrl = base) } }
            // The sign-in page was opened: the pending sign-in is kept as the sign-in (TaskCoroutine2 kind 1) keeps it.
            val pending = runBlocking { withTimeout(10_000) { app.account.getSavezyClient().buildAuthorizationUrl() } }
            // Set before the activity starts, because the activity completes the sign-in from this
            // pending value; the check at the end shows it is consumed.
            app.account.pendingSignIn = pending
            val page = runBlocking {
                // Redirects are not followed, so the response keeps the Location header instead of
                // trying to open the custom scheme.
                HttpTransport(okhttp3.OkHttpClient.Builder().followRedirects(false).build()).execute(Request("GET", pending.url))
            }
            val redirect = page.headers.getValue("location").first()
            // The redirect itself is the failure message, so a wrong target shows where the page
            // pointed.
            assertTrue(redirect, redirect.startsWith("videotracker://auth?code="))

            Robolectric.buildActivity(AuthCallbackActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
            val until = System.currentTimeMillis() + 30_000
            // Each round idles the main looper by 100 ms of its clock and sleeps 20 ms of real
            // time, because the token exchange is an HTTP call to the running server. After 30 s
            // of real time the loop ends and the assertion below fails.
            while (!app.account.state.value.isSignedIn && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            assertTrue(app.account.state.value.isSignedIn)
            assertFalse("the pending sign-in is used up", app.account.prefs.contains("pendingSignIn"))
        } finally {
            server.stop()
        }
    }
}
