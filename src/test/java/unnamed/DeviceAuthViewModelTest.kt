/*
 * Runs DeviceAuthViewModel against a local CloudApiServer. The app's server URL is pointed at it,
 * and the main looper is driven until a user code appears. The QR link and short address derived
 * from the base URL are then checked. Fetching that link over HttpTransport must lead to status
 * DONE and a signed-in account.
 */
package unnamed

import android.net.Uri
import android.os.Looper
import dev.pridara.videodownloader.App
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudApiServer

@RunWith(RobolectricTestRunner::class)
class DeviceAuthViewModelTest {

    /** Runs the main looper (where the view model's jobs run) until [done] holds. */
    private fun <T> awaitMain(what: String, done: () -> T?): T {
        // The 30 s limit is wall-clock time. Each round advances the paused main looper by 200 ms
        // of its own clock so delayed work such as polling runs, and the 20 ms sleep lets network
        // threads progress.
        val until = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun signsInOnceTheServerApprovesTheShownCode() {
        val app = RuntimeEnvironment.getApplication() as App
        val server = CloudApiServer()
        try {
            val base = server.start(0)
            server.deviceCodeInterval = 1
            // The server URL is set before the view model is built, so its requests go to this
            // server.
            runBlocking { app.settings.update { it.copy(serverUrl = base) } }
            val viewModel = DeviceAuthViewModel(app.account)

            val shown = awaitMain("a code") { viewModel.uiState.value.let { ui -> (ui as TvSignInUi).takeIf { it.model.request != null } } }
            val code = shown.model.request!!.userCode
            assertEquals(Status.CODE, shown.model.status)
            assertEquals("$base/activate?code=" + Uri.encode(code), shown.qr)
            // The address drops the scheme, so a base with host h and port 8080 gives
            // h:8080/activate.
            assertEquals(Uri.parse(base).host + ":" + Uri.parse(base).port + "/activate", shown.address)

            // The phone opens the QR link: the stand-in approves the code.
            runBlocking { HttpTransport().execute(Request("GET", shown.qr!!)) }
            awaitMain("the sign-in") { (viewModel.uiState.value as TvSignInUi).takeIf { it.model.status == Status.DONE } }
            assertTrue(app.account.state.value.isSignedIn)
        } finally {
            server.stop()
        }
    }
}
