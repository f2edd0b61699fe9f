/*
 * Drives MainActivity under Robolectric and reads its Compose semantics tree to check the tab
 * switching, the handling of a VIEW intent, the handoff to TvActivity on a television, and the
 * crash screen opened from a stored report. It also checks that a required update shows its panel
 * and installs through the package installer. The helpers find the Compose root in the decor view
 * and flatten its unmerged tree, and tests click nodes by invoking their OnClick action and then
 * calling idle so the UI recomposes. The update tests run a local CloudApiServer and stop it in
 * finally.
 */
package dev.pridara.videodownloader

import android.app.UiModeManager
import android.content.pm.PackageInstaller
import dev.pridara.videodownloader.updates.ApkInstallReceiver
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import java.time.Duration
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import dev.pridara.videodownloader.crash.CrashActivity
import kotlinx.coroutines.runBlocking
import standin.cloud.CloudApiServer
import unnamed.TriggerType
import unnamed.UpdateStatus
import dev.pridara.videodownloader.tv.TvActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.BrowserViewModel
import unnamed.InstallSuccess

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    // Compose's apply notifier is started once per process, on the first test's main looper: hand it on by hand.
    private fun idle() = repeat(10) { Snapshot.sendApplyNotifications(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * The search is depth-first through the decor view and stops at the first ViewRootForTest. The
     * unmerged tree keeps each node's own tag and texts instead of folding them into its parent.
     */
    private fun root(activity: MainActivity): SemanticsNode {
        fun find(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Flattens the tree in pre-order, with each node listed before its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * first throws NoSuchElementException when no node carries the tag, so a bare call such as
     * tagged(activity, "found") works as an assertion.
     */
    private fun tagged(activity: MainActivity, tag: String) =
        nodes(root(activity)).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * Collects only the Text entries of each node; editable text is not included.
     */
    private fun texts(activity: MainActivity) =
        nodes(root(activity)).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun mainScreenShowsItsTabsAndSwitchesSection() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Ten rounds of 50 ms give the composition 500 ms of looper time to settle before
            // anything is read.
            idle()
            // In the browser on a blank page, the first tab is the idle found-videos tab.
            assertEquals("browser", activity.section.value)
            tagged(activity, "found")
            val shown = texts(activity)
            // Passing shown.toString() as the message prints every text on the screen if the check
            // fails.
            assertTrue(shown.toString(), shown.containsAll(listOf("Downloads", "Settings")))

            // The click action is invoked directly instead of dispatching a touch, and the idle
            // that follows lets the section change recompose.
            tagged(activity, "settingsTab").config[SemanticsActions.OnClick].action!!.invoke()
            idle()
            assertEquals("settings", activity.section.value)
            // Outside the browser the first tab leads back to it.
            tagged(activity, "browserTab")
            assertTrue(texts(activity).contains("Browser"))
        }
    }

    @Test
    fun aViewIntentOpensItsUrlInTheBrowserTab() {
        val url = "https://example.com/watch?v=1"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Only create() runs, so the assertions show that the URL reached pendingLoad and the
        // section during onCreate.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        val activity = controller.get()
        val viewModel = activity.viewModel.value as BrowserViewModel
        assertEquals(url, viewModel.pendingLoad.value)
        assertEquals("browser", activity.section.value)
        // The controller is not wrapped in use here, so it is destroyed by hand.
        controller.destroy()
    }

    @Test
    fun aTelevisionStartsTvActivity() {
        val app = RuntimeEnvironment.getApplication()
        // The television mode is set before the activity is built, because the redirect is already
        // seen after create() alone.
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        Robolectric.buildActivity(MainActivity::class.java).create().use { controller ->
            val started = shadowOf(controller.get()).nextStartedActivity
            assertEquals(TvActivity::class.java.name, started.component!!.className)
            // isFinishing shows that MainActivity ends itself after starting TvActivity.
            assertTrue(controller.get().isFinishing)
        }
    }

    @Test
    fun aRecordedCrashOpensTheCrashScreen() {
        val app = RuntimeEnvironment.getApplication()
        java.io.File(app.filesDir, "crash").mkdirs()
        // A report left in crash/last.txt before create() is enough for MainActivity to start
        // CrashActivity.
        java.io.File(app.filesDir, "crash/last.txt").writeText("java.lang.IllegalStateException: earlier run")
        Robolectric.buildActivity(MainActivity::class.java).create().use { controller ->
            val started = shadowOf(controller.get()).nextStartedActivity
            assertEquals(CrashActivity::class.java.name, started.component!!.className)
        }
    }

    @Test
    fun aRequiredUpdateShowsItsPanelInsteadOfTheScreen() {
        val app = RuntimeEnvironment.getApplication() as App
        val server = CloudApiServer()
        try {
            val base = server.start(0)
            // A minimum of 9.0.0 together with a published 9.0.0 release sets up the case, and
            // runBlocking lets the check finish before the status is asserted.
            server.setMinimumVersion("9.0.0")
            server.publishApp(app.flavor.id, "9.0.0", byteArrayOf(1))
            runBlocking {
                app.settings.update { it.copy(serverUrl = base) }
                app.updates.checkForUpdates(TriggerType.MANUAL)
            }
            // The state is already REQUIRED before the activity is built, so the panel must appear
            // from the first composition.
            assertEquals(UpdateStatus.REQUIRED, app.updates.state.value.status)
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                idle()
                tagged(controller.get(), "updateRequired")
                assertTrue(texts(controller.get()).contains("Update required"))
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun theRequiredUpdatePanelInstallsTheUpdateThroughThePackageInstaller() {
        val app = RuntimeEnvironment.getApplication() as App
        val server = CloudApiServer()
        try {
            publishUpdate(server, server.start(0), app, "9.0.0", required = true)
            // Sets the package manager shadow so that the app may request package installs.
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            val finished = finishedSessions(app)
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                idle()
                // The click only starts the install; the download, the checksum and the session
                // are then awaited through the log below.
                tagged(controller.get(), "updateInstall").config[SemanticsActions.OnClick].action!!.invoke()
                // Downloaded from the stand-in, its SHA-256 checked, written into a package installer session and committed.
                val until = System.currentTimeMillis() + 30000
                // Polls the "updates" log tag for up to 30 000 ms, calling idle on each pass so
                // the main looper keeps running the install work.
                while (ShadowLog.getLogsForTag("updates").none { it.msg == "Install session committed for 9.0.0" } && System.currentTimeMillis() < until) idle()
                // One more idle runs whatever was posted after the commit message.
                idle()
                // single() fails unless finished holds exactly one session id, and the !! fails if
                // the installer has no info for it.
                val session = app.packageManager.packageInstaller.getSessionInfo(finished.single())!!
                assertEquals(app.packageName, session.appPackageName)
                // Android reports how the install ended (Robolectric's installer reports the commit at once with no status, which reads as a
                // failure): ApkInstallReceiver hears it.
                app.sendBroadcast(Intent(app, ApkInstallReceiver::class.java).setAction("ru.videotracker.full.update.STATUS")
                    .putExtra("version", "9.0.0").putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS))
                idle()
                // The state must equal the InstallSuccess object that the broadcast just reported.
                assertEquals(InstallSuccess, app.updates.installer.getState().value)
            }
        } finally {
            server.stop()
        }
    }
}
