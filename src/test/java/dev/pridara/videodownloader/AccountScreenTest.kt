package dev.pridara.videodownloader

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.platform.app.InstrumentationRegistry
import dev.pridara.videodownloader.account.AuthCallbackActivity
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.cloud.CloudApiServer
import unnamed.BrowserViewModel
import unnamed.CurveFactory
import unnamed.HttpTransport
import unnamed.PlanInfo
import unnamed.PlanTier
import unnamed.Request
import unnamed.copy

/** On screen, the settings section's account block (CurveFactory.ShowScreen/ShowOverlay), the trial banner and the bookmark-sync row. */
@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
    private val server = CloudApiServer()
    private lateinit var app: App
    private lateinit var base: String

    @Before
    fun start() {
        app = RuntimeEnvironment.getApplication() as App
        base = server.start(0)
        runBlocking { app.settings.update { it.copy(serverUrl = base) } }
    }

    @After
    fun stop() = server.stop()

    private fun idle() = repeat(10) { Snapshot.sendApplyNotifications(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    private fun nodes(view: View): List<SemanticsNode> {
        fun find(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(find(view)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun tagged(view: View, tag: String) = nodes(view).filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun text(view: View, tag: String) = tagged(view, tag).single().config[SemanticsProperties.Text].joinToString { it.text }

    private fun click(view: View, tag: String) {
        until { tagged(view, tag).isNotEmpty() }
        tagged(view, tag).single().config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * The page the app opened (a Custom Tab of the server's sign-in): the stand-in signs in at once, and its redirect comes back to
     * AuthCallbackActivity (whose return to the settings, a started activity without a page, is passed over).
     */
    private fun signInFrom(activity: Activity) {
        var opened: Intent? = null
        until { opened = opened ?: shadowOf(activity).nextStartedActivity?.takeIf { it.data != null }; opened != null }
        assertTrue(opened!!.dataString!!.startsWith(base))
        val page = runBlocking { HttpTransport(okhttp3.OkHttpClient.Builder().followRedirects(false).build()).execute(Request("GET", opened!!.dataString!!)) }
        Robolectric.buildActivity(AuthCallbackActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(page.headers.getValue("location").first()))).setup()
        until { app.account.state.value.run { isSignedIn && me != null && !busy } }
    }

    @Test
    fun theAccountFromTheSettingsAndTheBookmarkSyncRow() {
        val email = server.defaultEmail
        server.grantPro(email, true, Instant.now().plus(Duration.ofDays(3)))
        // A trial that ended, as stored from an earlier run: the banner shows until it is closed, and then for good.
        val end = Instant.now().minus(Duration.ofDays(1)).epochSecond
        app.account.updateState { it.copy(plan = PlanInfo(15, PlanTier.PRO, end, true, false)) }
        // As on a phone, the screen is in touch mode (clearing the address field's focus for the bookmark dialog leaves it cleared).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val screen = controller.get().window.decorView
            idle()
            click(screen, "settingsTab")
            until { tagged(screen, "trialBanner").isNotEmpty() }
            assertTrue(nodes(screen).any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("Your trial ended on ") } })
            click(screen, "trialBannerClose")
            until { tagged(screen, "trialBanner").isEmpty() }
            assertEquals(end, app.account.prefs.getLong("trialBannerClosedFor", 0L))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val screen = activity.window.decorView
            idle()
            click(screen, "settingsTab")
            click(screen, "accountSignIn")
            assertTrue(tagged(screen, "trialBanner").isEmpty())
            signInFrom(activity)
            until { tagged(screen, "accountPlan").isNotEmpty() && text(screen, "accountPlan").startsWith("Plan: Pro trial until ") }
            assertEquals("Signed in as $email", text(screen, "accountStatus"))

            // Sign out (TaskCoroutine2 kind 10): the server's session ends, so the next re-check keeps the account signed out.
            click(screen, "accountSignOut")
            until { !app.account.state.value.isSignedIn && server.sessions(email) == 0 }
            runBlocking { app.account.refreshAccount() }
            assertFalse(app.account.state.value.isSignedIn)

            // Delete account asks first (ShowOverlay); Delete removes the account on the server and signs out here.
            click(screen, "accountSignIn")
            signInFrom(activity)
            click(screen, "accountDelete")
            click(screen, "accountDeleteConfirm")
            until { !server.hasAccount(email) && !app.account.state.value.isSignedIn }
            until { tagged(screen, "accountDeleteOverlay").isEmpty() && tagged(screen, "accountSignIn").isNotEmpty() }

            // The browser's bookmarks: signed out, the sync row offers to sign in, which opens the server's sign-in page.
            click(screen, "browserTab")
            val page = "https://example.org/"
            app.bookmarks.add(page, "Example")
            (activity.viewModel.value as BrowserViewModel).pageUrl.value = page
            idle()
            click(screen, "bookmarkAction")
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            until { tagged(dialog, "bookmarksSync").isNotEmpty() }
            assertTrue(nodes(dialog).any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Sign in to sync bookmarks" } })
            click(dialog, "bookmarksSyncAction")
            signInFrom(activity)
        }
    }

    /** On a 320 dp wide screen the account's buttons keep their labels whole; a block at the server turns the screen to the blocked section. */
    @Test
    @Config(qualifiers = "w320dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNarrowScreensAccountButtonsAndTheBlockedSection() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val screen = activity.window.decorView
            idle()
            click(screen, "settingsTab")
            click(screen, "accountSignIn")
            signInFrom(activity)
            until { tagged(screen, "accountDelete").isNotEmpty() }
            val layouts = mutableListOf<TextLayoutResult>()
            val label = nodes(screen).single { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == "Delete account" }
            label.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            assertEquals(1, layouts.single().lineCount)

            val end = Instant.now().plus(Duration.ofDays(3)).truncatedTo(java.time.temporal.ChronoUnit.SECONDS)
            server.setBlocked(server.defaultEmail, true, end)
            runBlocking { app.account.refreshAccount() }
            until { tagged(screen, "blocked").isNotEmpty() }
            assertEquals("The account is blocked until " + CurveFactory.formatDate("dMMMM", end.epochSecond), text(screen, "blocked"))
        }
    }
}
