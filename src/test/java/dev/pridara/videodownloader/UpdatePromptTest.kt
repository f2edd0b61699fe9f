package dev.pridara.videodownloader

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudApiServer
import unnamed.AwaitingPermission
import unnamed.Failed
import unnamed.Idle
import unnamed.TriggerType
import unnamed.UpdateStatus

/**
 * From MainActivity, an available update prompts; "later" snoozes it, "now" installs it (after «Install unknown apps»); a failed
 * install says why on the prompt and on the required-update panel.
 */
@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {

    private fun nodes(activity: MainActivity): List<SemanticsNode> {
        fun find(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun tagged(activity: MainActivity, tag: String) = nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun click(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action!!.invoke()

    /** Runs the main looper (handing on Compose's apply notifications) until [done] holds, or 30 s passed. */
    private fun await(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < until) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(done())
    }

    /** The text of the installer's Failed state, if it failed. */
    private fun failure(app: App) = (app.updates.installer.getState().value as? Failed)?.text

    @Test
    fun anAvailableUpdatePromptsLaterSnoozesItAndNowInstallsIt() {
        val app = RuntimeEnvironment.getApplication() as App
        val server = CloudApiServer()
        try {
            val base = server.start(0)
            publishUpdate(server, base, app, "9.0.0", required = false)
            val finished = finishedSessions(app)
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                val activity = controller.get()
                await { tagged(activity, "appUpdateVersion")?.let(::text) == "New version: 9.0.0" }
                // Later wins also where updates may install (auto-update chosen earlier): nothing downloads.
                app.updates.installable = true
                click(tagged(activity, "appUpdateLater")!!)
                await { tagged(activity, "appUpdate") == null }
                assertEquals(UpdateStatus.NONE, app.updates.state.value.status)
                assertEquals(Idle, app.updates.installer.getState().value)
                app.updates.installable = false

                // A newer build prompts again; "now" downloads it: a damaged file is refused, and the card says why over its buttons.
                server.publishApp(app.flavor.id, "9.0.1", byteArrayOf(1))
                runBlocking { app.updates.checkForUpdates(TriggerType.MANUAL) }
                await { tagged(activity, "appUpdateVersion")?.let(::text) == "New version: 9.0.1" }
                click(tagged(activity, "appUpdateNow")!!)
                await { failure(app) != null && failure(app) == tagged(activity, "appUpdateFailed")?.let(::text) }
                // Required, the panel takes the screen and says it too, above Install, which tries again.
                server.setMinimumVersion("9.0.1")
                runBlocking { app.updates.checkForUpdates(TriggerType.MANUAL) }
                await { tagged(activity, "updateInstall") != null }
                click(tagged(activity, "updateInstall")!!)
                await { failure(app) != null && failure(app) == tagged(activity, "updateFailed")?.let(::text) }
                server.setMinimumVersion(null)

                // Published whole, "now" again downloads it and, without «Install unknown apps», asks for that.
                publishUpdate(server, base, app, "9.0.1", required = false)
                await { tagged(activity, "appUpdateNow") != null }
                click(tagged(activity, "appUpdateNow")!!)
                await { tagged(activity, "installPermission") != null }
                assertEquals(AwaitingPermission("9.0.1"), app.updates.installer.getState().value)
                click(nodes(activity).first { text(it) == "Open settings" }.parent!!)
                assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)

                // Allowed there: back on the screen, the install goes on into a package installer session.
                shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
                controller.pause().resume()
                await { finished.isNotEmpty() }
                assertEquals(app.packageName, app.packageManager.packageInstaller.getSessionInfo(finished.single())!!.appPackageName)
            }
        } finally {
            server.stop()
        }
    }
}
