package dev.pridara.videodownloader.tv

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.Player
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import dev.pridara.videodownloader.App
import dev.pridara.videodownloader.R
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
class TvScreenTest {
    /**
     * TvActivity shows the sign-in code with its link as a QR code; opening that link (as a phone that scans it does)
     * approves the code at the stand-in, and the screen lists the account's cloud files. Choosing one opens
     * TvPlayerActivity with its id, which plays the file the stand-in serves. Sign out ends the session at the stand-in.
     */
    @Test
    fun theQrCodeSignsInAndAChosenCloudFilePlays() {
        val app = RuntimeEnvironment.getApplication() as App
        val server = CloudApiServer()
        try {
            val base = server.start(0)
            server.deviceCodeInterval = 1
            val clipId = server.addCloudFile(server.defaultEmail, "clip.wav", "audio/wav", silentWav(2))
            server.addCloudFile(server.defaultEmail, "notes.wav", "audio/wav", silentWav(1))
            runBlocking { app.settings.update { it.copy(serverUrl = base) } }

            Robolectric.buildActivity(TvActivity::class.java).setup().use { controller ->
                val activity = controller.get()
                val code = waitFor { text(activity, "tvSignInCode")?.takeIf { it.isNotEmpty() } }
                val link = waitFor { qrLink(activity) }
                assertEquals(base + "/activate?code=" + code, link)

                val approval = URL(link).openConnection() as HttpURLConnection
                assertEquals(200, approval.responseCode)

                val files = waitFor { nodes(activity).filter { tag(it) == "tvCloudFile" }.takeIf { it.size == 2 } }
                val clip = files.single { label(it).startsWith("clip.wav") }
                clip.config[SemanticsActions.OnClick].action!!.invoke()

                val started = shadowOf(activity).nextStartedActivity
                assertEquals(TvPlayerActivity::class.java.name, started.component!!.className)
                assertEquals(clipId, started.getStringExtra("fileId"))
                assertEquals("clip.wav", started.getStringExtra("name"))

                Robolectric.buildActivity(TvPlayerActivity::class.java, started).setup().use { player ->
                    val playing = waitFor { player.get().player.takeIf { played(it) } }
                    assertTrue(playing.playWhenReady)
                    val uri = playing.currentMediaItem!!.localConfiguration!!.uri.toString()
                    assertTrue(uri, uri.startsWith("$base/links/"))
                }

                // Sign out ends the session at the stand-in, so the next re-check keeps the TV signed out.
                nodes(activity).single { tag(it) == "tvSignOut" }.config[SemanticsActions.OnClick].action!!.invoke()
                waitFor { text(activity, "tvSignInCode")?.takeIf { server.sessions(server.defaultEmail) == 0 } }
                runBlocking { app.account.refreshAccount() }
                assertFalse(app.account.state.value.isSignedIn)
            }
        } finally {
            server.stop()
        }
    }

    /**
     * A file the cloud does not have (yet) shows the failure panel; the retry after it loads again as a network that came
     * back does, and plays the file once the stand-in has it.
     */
    @Test
    fun aFailedLoadIsRetriedAndPlaysOnceTheFileIsThere() {
        val app = RuntimeEnvironment.getApplication() as App
        val server = CloudApiServer()
        try {
            val base = server.start(0)
            runBlocking { app.settings.update { it.copy(serverUrl = base) } }
            runBlocking {
                val client = app.account.getSavezyClient()
                val signIn = client.startDeviceSignIn()
                assertEquals(200, (URL("$base/activate?code=" + signIn.userCode).openConnection() as HttpURLConnection).responseCode)
                client.pollDeviceToken(signIn)
            }
            // The stand-in numbers its files in turn: the one after this is the file the player asks for.
            val next = "f" + (server.addCloudFile(server.defaultEmail, "other.wav", "audio/wav", silentWav(1)).drop(1).toInt() + 1)
            val intent = Intent(app, TvPlayerActivity::class.java).putExtra("fileId", next).putExtra("name", "clip.wav")
            Robolectric.buildActivity(TvPlayerActivity::class.java, intent).setup().use { controller ->
                val activity = controller.get()
                waitFor { activity.failureLayout.takeIf { it.visibility == View.VISIBLE } }
                assertEquals(activity.getString(R.string.tv_error_removed), activity.failureText.text.toString())

                assertEquals(next, server.addCloudFile(server.defaultEmail, "clip.wav", "audio/wav", silentWav(2)))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
                waitFor { activity.player.takeIf { played(it) } }
                assertEquals(View.GONE, activity.failureLayout.visibility)
            }
        } finally {
            server.stop()
        }
    }

    /** Runs the main looper (and Compose's snapshot notifications) until [value] gives one, for at most 60 s. */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 60_000
        while (true) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            check(System.currentTimeMillis() < until) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Ready, or already played to the end (the looper's clock runs ahead of the real one). */
    private fun played(player: Player) = player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED

    private fun nodes(activity: TvActivity): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
            else -> null
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun tag(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.TestTag)

    /** The texts of a node and its children. */
    private fun label(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.map { label(it) }).joinToString("")

    private fun text(activity: TvActivity, tag: String) = nodes(activity).firstOrNull { tag(it) == tag }?.let { label(it) }

    /** The link the QR code on the screen holds, read back with zxing's reader. */
    private fun qrLink(activity: TvActivity): String? {
        if (nodes(activity).none { tag(it) == "tvSignInQr" }) return null
        fun image(view: View): ImageView? = when (view) {
            is ImageView -> view.takeIf { it.drawable is BitmapDrawable }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { image(view.getChildAt(it)) }
            else -> null
        }
        val bitmap = (image(activity.window.decorView)?.drawable as BitmapDrawable?)?.bitmap ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /** A WAV file of [seconds] of silence (8 kHz, 16-bit mono PCM). */
    private fun silentWav(seconds: Int): ByteArray {
        val data = 8000 * 2 * seconds
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
            .array()
    }
}
