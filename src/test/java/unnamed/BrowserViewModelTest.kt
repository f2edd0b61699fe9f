package unnamed

import dev.pridara.videodownloader.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserViewModelTest {

    @Test
    fun opensALinkFollowsBackForwardAndBookmarksThePage() {
        val app = RuntimeEnvironment.getApplication() as App
        val browser = BrowserViewModel(app)
        // A link from outside is loaded once, when the WebView is made.
        browser.pendingLoad.value = "https://example.com/watch"
        val view = browser.createWebView(app)
        assertEquals("https://example.com/watch", shadowOf(view).lastLoadedUrl)
        assertNull(browser.pendingLoad.value)

        // The WebView's history (Robolectric plays the host's part) reaches the view model.
        val client = shadowOf(view).webViewClient as BrowserWebViewClient
        shadowOf(view).setCanGoBack(true)
        client.doUpdateVisitedHistory(view, "https://example.com/next", false)
        assertEquals("https://example.com/next", browser.pageUrl.value)
        assertTrue(browser.canGoBack.value)
        assertFalse(browser.canGoForward.value)
        // Only http(s) pages are kept as the page to reopen: a bare host is not.
        val prefs = app.getSharedPreferences("browser", 0)
        assertEquals("https://example.com/next", prefs.getString("lastPage", null))
        browser.saveLastPage("example.com")
        assertEquals("https://example.com/next", prefs.getString("lastPage", null))

        // The bookmark action adds the page with the title the chrome client keeps.
        (shadowOf(view).webChromeClient as BrowserWebChromeClient).onReceivedTitle(view, "Next page")
        app.bookmarks.add(browser.pageUrl.value!!, browser.referer.value)
        val saved = app.bookmarks.items.value.single { it.url == "https://example.com/next" }
        assertEquals("Next page", saved.title)
    }
}
