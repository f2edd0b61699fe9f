/*
 * Exercises SavezyClient over real HTTP against a CloudApiServer on a free port, signing in as a
 * browser would. Each test builds a client on the app's "account" shared preferences and a
 * transport that does not follow redirects. This lets the authorization page's Location header be
 * read and passed to completeSignIn. The client's callback records the user it reports in blocked,
 * which the second test reads. The server is stopped after each test.
 */
package dev.pridara.videodownloader.core.savezy

import java.time.Instant
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudApiServer
import unnamed.HttpTransport
import unnamed.Logger2
import unnamed.PlanTier
import unnamed.Request
import unnamed.SecurePrefs
import unnamed.User

/** The account job through SavezyClient against the cloud API stand-in: browser sign-in, token refresh, profile, block. */
@RunWith(RobolectricTestRunner::class)
class SavezyClientTest {
    private val server = CloudApiServer()
    private val http = HttpTransport(OkHttpClient.Builder().followRedirects(false).build())
    /**
     * Holds the User last passed to the client's callback; it is null until the client calls it.
     */
    private val blocked = AtomicReference<User>()

    @After
    fun stop() = server.stop()

    private fun client(base: String): SavezyClient {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("account", 0)
        // The trailing lambda is the client's callback; it stores the user it receives in blocked.
        return SavezyClient(base, SecurePrefs(prefs, Logger2(emptyMap(), "account")), http) { blocked.set(it) }
    }

    /** Signs in as the browser would: opens the authorization page and hands its redirect to the client. */
    private suspend fun signIn(client: SavezyClient) {
        val pending = client.buildAuthorizationUrl()
        val page = http.execute(Request("GET", pending.url))
        // The unfollowed redirect's Location is the callback URL with code and state, and the
        // client checks it against pending.
        client.completeSignIn(page.headers.getValue("location").first(), pending)
    }

    @Test
    fun signInRefreshesTheTokenAndReadsPlanAndTrial() = runBlocking {
        // A token that ends within 30 s is refreshed before each call.
        server.accessTokenSeconds = 5
        val base = server.start(0)
        // Pro is granted for one day (86 400 s), so the profile read below reports tier PRO and
        // the trial flag.
        server.grantPro(server.defaultEmail, true, Instant.now().plusSeconds(86_400))
        val client = client(base)

        signIn(client)
        // The token lives 5 s, which is inside the 30 s margin, so the second getAccessToken call
        // refreshes it and the two tokens differ.
        val first = client.getAccessToken(false)
        val me = client.fetchProfile()

        assertTrue(client.isSignedIn())
        assertTrue(first != client.getAccessToken(false))
        assertEquals(PlanTier.PRO, me.plan.tier)
        assertTrue(me.plan.trial)
    }

    @Test
    fun aBlockedAnswerReadsTheProfileAndAStateMismatchCancels() = runBlocking {
        val base = server.start(0)
        val client = client(base)
        signIn(client)
        // The block starts after sign-in and lasts an hour, so the next call is refused with HTTP
        // 403.
        server.setBlocked(server.defaultEmail, true, Instant.now().plusSeconds(3_600))

        val refused = runCatching { client.listFiles() }.exceptionOrNull() as SavezyException.Http
        assertEquals(403, refused.statusCode)
        assertNotNull(blocked.get().block)

        val pending = client.buildAuthorizationUrl()
        // The state "other" does not match the pending sign-in, so completeSignIn throws Cancelled
        // rather than an HTTP error.
        val cancelled = runCatching { client.completeSignIn("videotracker://auth?code=x&state=other", pending) }
        assertTrue(cancelled.exceptionOrNull() is SavezyException.Cancelled)
        // The user reported with the block is not on Pro, because this test grants no plan.
        assertFalse(blocked.get().plan.tier == PlanTier.PRO)
    }
}
