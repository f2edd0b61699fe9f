package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import dev.pridara.videodownloader.App
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.cloud.CloudApiServer

/**
 * Through the found-videos panel, a video's card (ModifierLayout.render) names the settings' quality until one is chosen,
 * lists the qualities, and the download it queues takes the chosen one; after a page with a video, the browser screen's panel on a
 * page without one shows no earlier card and sends the page's report to the cloud API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class FoundCardTest {
    private fun click(node: SemanticsNode) {
        @Suppress("UNCHECKED_CAST")
        (node.config[SemanticsActions.OnClick].action as () -> Boolean).invoke()
    }

    /** The text of the first node tagged tag once it reads expected (the settings arrive from DataStore a little later), or after 30 s. */
    private fun textOf(host: SectionHost, tag: String, expected: String): String {
        val until = System.currentTimeMillis() + 30_000
        var text = SectionHost.text(host.await(tag)[0])
        while (text != expected && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            text = SectionHost.text(host.await(tag)[0])
        }
        return text
    }

    @Test
    fun theCardShowsTheSettingsQualityAndQueuesTheChosenOne() {
        val app = RuntimeEnvironment.getApplication() as App
        runBlocking { app.settings.update { it.copy(quality = Provider.P720) } }
        val browser = BrowserViewModel(app)
        browser.pageUrl.value = "https://example.org/watch"
        val low = MediaVariant("low", "360p", null, 360, null, null, "https://example.org/low.m3u8", null, null)
        val high = MediaVariant("high", "1080p", null, 1080, null, null, "https://example.org/high.m3u8", null, null)
        val video = VideoCandidate(
            4095, "v1", "Clip", StreamType.HLS, "https://example.org/master.m3u8", emptyMap<String, String>(), emptyMap<String, String>(),
            listOf(low, high), emptyList<Any>(), null, null, false, false, null,
        )
        var started: String? = null
        SectionHost { composer, _ ->
            FoundPanel.streamsDialog(browser, listOf(video), { Unit }, { id -> started = id as String; Unit }, { Unit }, composer, 0)
            Unit
        }.use { host ->
            // Nothing chosen yet: the card names the quality a download would take, the settings' one.
            assertEquals("720p", textOf(host, "foundVideoQuality", "720p"))

            click(host.await("foundQuality")[0])
            val choices = host.await("foundVariant")
            assertEquals(listOf("360p", "1080p"), choices.map { SectionHost.text(it.children[0]) })
            click(choices[1])
            assertEquals("1080p", textOf(host, "foundVideoQuality", "1080p"))

            click(host.await("foundDownload")[0])
            host.await("foundDownload")
            val deadline = System.currentTimeMillis() + 30_000
            while (app.downloads.items.value.none { it.id == started } && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals("1080p", app.downloads.items.value.single { it.id == started }.variantLabel)
        }
    }

    @Test
    fun aPageWithoutVideosAfterOneWithShowsNoEarlierCardAndSendsItsReport() {
        val app = RuntimeEnvironment.getApplication() as App
        val server = CloudApiServer()
        try {
            runBlocking {
                app.settings.update { it.copy(serverUrl = server.start(0)) }
                signInAtStandIn(app)
            }
            val browser = BrowserViewModel(app)
            // The WebView's part: the pages start (BrowserWebViewClient); the first plays a file, found before the panel opens.
            val view = browser.createWebView(app)
            val client = shadowOf(view).webViewClient as BrowserWebViewClient
            client.onPageStarted(view, "https://example.org/videos", null)
            browser.recordStream(ManifestLine("https://example.org/clip.mp4", null, null, "https://example.org/videos", 1.0))
            runBlocking { withTimeout(30_000) { browser.visibleStreams.first { it.isNotEmpty() } } }
            SectionHost { composer, _ ->
                BrowserScreen.showBrowser(browser, Modifier, true, { Unit }, { Unit }, { Unit }, composer, 0)
                Unit
            }.use { host ->
                assertEquals(1, host.await("foundVideoTitle").size)
                client.onPageStarted(view, "https://example.org/none", null)
                host.await("foundEmpty")
                assertEquals(null, find(host.await("foundPanel")[0], "foundVideoTitle"))
                click(host.await("report")[0])
                until(host) { server.supportReports().any { "https://example.org/none" in it } }
            }
        } finally {
            server.stop()
        }
    }
}
