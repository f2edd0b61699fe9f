// The downloads-tab tests' shared steps: signing in at the cloud API stand-in, running the main looper until a condition holds, and
// finding, reading and clicking semantics nodes.
package unnamed

import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import dev.pridara.videodownloader.App
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signs the account in through the stand-in's browser page and reads the account back. */
internal suspend fun signInAtStandIn(app: App) {
    val pending = app.account.getSavezyClient().buildAuthorizationUrl()
    val page = HttpTransport(OkHttpClient.Builder().followRedirects(false).build()).execute(Request("GET", pending.url))
    app.account.handleSignInResult(page.headers.getValue("location").first(), pending)
    app.account.refresh()
}

/** Runs the main looper until the condition holds (or 30 s passed). */
internal fun until(host: SectionHost, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < end) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    assertTrue("condition not reached", condition())
}

/** The next activity the screen started. */
internal fun started(host: SectionHost): Intent {
    var next: Intent? = null
    until(host) { next = next ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
    return next!!
}

internal fun find(node: SemanticsNode, tag: String): SemanticsNode? =
    if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node else node.children.firstNotNullOfOrNull { find(it, tag) }

internal fun tagged(node: SemanticsNode, tag: String) = find(node, tag) ?: throw AssertionError("no $tag")

internal fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

internal fun click(node: SemanticsNode) {
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

internal fun texts(node: SemanticsNode): List<String> = nodes(node).flatMap { n ->
    n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}
