package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import dev.pridara.videodownloader.App
import dev.pridara.videodownloader.MainActivity
import java.io.ByteArrayOutputStream
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.cloud.CloudApiServer

/**
 * On screen, in MainActivity's downloads tab each file of the account's cloud shows the first commit's cloud row
 * (ComposeContentLambda kind 1) with "download all" (kind 0) above them; its share link, its download to the device and its
 * deletion reach the cloud API stand-in; a queued copy shows in the queue panel (kind 2), whose Stop empties the queue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class CloudRowsTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val copy = ByteArrayOutputStream()

    /** The media store the copy to the device is saved into. */
    class Storage : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "video/mp4"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri = SAVED
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private companion object {
        val SAVED: Uri = Uri.parse("content://media/external/downloads/7")
    }

    @Test
    fun cloudFilesShowWithTheirActionsAndTheQueue() {
        // Frames at vsync times as the looper's clock moves on, as on a device: Robolectric's default choreographer runs the next frame at
        // once and moves the clock itself, so the queued copy's indeterminate bar (an animation that never ends) never lets the looper idle.
        ShadowChoreographer.setPaused(true)
        val cloud = CloudApiServer()
        try {
            val base = cloud.start(0)
            Robolectric.setupContentProvider(Storage::class.java, "media")
            shadowOf(app.contentResolver).registerOutputStream(SAVED, copy)
            cloud.grantPro(cloud.defaultEmail, false, Instant.now().plusSeconds(86_400))
            val kept = cloud.addCloudFile(cloud.defaultEmail, "kept.mp4", "video/mp4", "kept video".toByteArray())
            val gone = cloud.addCloudFile(cloud.defaultEmail, "gone.mp4", "video/mp4", "gone video".toByteArray())
            runBlocking {
                app.settings.update { it.copy(serverUrl = base) }
                withTimeout(10_000) {
                    signInAtStandIn(app)
                    app.account.listCloudFiles()
                }
            }
            SectionHost(MainActivity::class.java).use { host ->
                click(host.await("downloadsTab")[0])
                until(host) { host.await("cloudCard").size == 2 }
                assertTrue(texts(card(host, "kept.mp4")).contains("10 B"))
                assertTrue(host.await("cloudDownloadAll").isNotEmpty())

                // A queued copy shows in the queue panel with its place; Stop (ActionHandler kind 10) empties the queue.
                val file = app.account.state.value.cloud.single { it.id == gone }
                app.account.updateState { it.copy(cloudQueue = CloudQueue(listOf(ItemEntry(file, 0L, ItemsState.QUEUED)), emptyMap(), 1L)) }
                val queue = host.await("cloudQueue").single()
                assertTrue(texts(queue).containsAll(listOf("gone.mp4", "1", "Waiting for the cloud transfer")))
                click(tagged(queue, "cloudQueueStop"))
                until(host) { app.account.state.value.cloudQueue.items.isEmpty() && find(root(host), "cloudQueue") == null }

                // Share link: the stand-in's link goes to the share sheet.
                click(tagged(card(host, "kept.mp4"), "cloudMore"))
                until(host) { find(card(host, "kept.mp4"), "cloudShareLink") != null }
                click(tagged(card(host, "kept.mp4"), "cloudShareLink"))
                val shared = started(host).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!, shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("$base/links/"))

                // Download to the device (TaskRunner kind 9): the file's bytes from the stand-in, saved on the device.
                click(tagged(card(host, "kept.mp4"), "cloudMore"))
                until(host) { find(card(host, "kept.mp4"), "cloudDownload") != null }
                click(tagged(card(host, "kept.mp4"), "cloudDownload"))
                until(host) { kept in app.account.state.value.localCopies }
                assertEquals("kept video", copy.toString())

                // Delete: the stand-in no longer has the file, and its row goes.
                click(tagged(card(host, "gone.mp4"), "cloudMore"))
                until(host) { find(card(host, "gone.mp4"), "cloudDelete") != null }
                click(tagged(card(host, "gone.mp4"), "cloudDelete"))
                until(host) { host.await("cloudCard").size == 1 }
                assertEquals(listOf(kept), runBlocking { app.account.getSavezyClient().listFiles().files.map { it.id } })
            }
        } finally {
            cloud.stop()
        }
    }

    private fun root(host: SectionHost) = host.await("downloads").single()

    private fun card(host: SectionHost, name: String) = host.await("cloudCard").first { texts(it).contains(name) }
}
