/*
 * Checks that bookmarks kept in a JSON file under a temporary folder survive a second store opened
 * on the same file, and that a file that cannot be parsed is moved aside. The store writes on its
 * executor, so each test waits on that executor before a new store reads the file back.
 */
package unnamed

import java.io.File
import java.util.concurrent.ExecutorService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bookmarks added, listed and deleted through BookmarkStore live on in bookmarks.json; an unreadable file is set aside. */
@RunWith(RobolectricTestRunner::class)
class BookmarkStoreTest {
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Submits an empty task to the store's executor and blocks until it has run; the tests call
     * this before reading the file again. The cast throws ClassCastException if the executor is
     * not an ExecutorService.
     */
    private fun written(store: BookmarkStore) = (store.executor as ExecutorService).submit {}.get()

    @Test
    fun addedAndDeletedBookmarksAreListedAndReadBackByANewStore() {
        val file = File(dir.root, "bookmarks.json")
        val store = BookmarkStore(file)
        val news = store.add("https://news.example.org/today?x=1", "news")
        store.add("https://video.example.com/watch", "Videos")
        store.add("https://a.example.net/", "archive")
        // The bookmarks were added as news, Videos, archive, and are listed by title ignoring
        // case; a case-sensitive order would put "Videos" first.
        assertEquals(listOf("archive", "news", "Videos"), store.items.value.map { it.title })
        // The domain is the URL's host alone, with no scheme or path.
        assertEquals("video.example.com", store.items.value.last().domain)

        assertTrue(store.delete(news.id))
        // Deleting an id that is already deleted returns false.
        assertFalse(store.delete(news.id))
        assertEquals(listOf("archive", "Videos"), store.items.value.map { it.title })
        written(store)

        val again = BookmarkStore(file)
        assertEquals(listOf("archive", "Videos"), again.items.value.map { it.title })
        // The deleted one stays as a pending marker for the server.
        val marker = again.pendingMarkers().single { it.id == news.id }
        assertTrue(marker.isDone)
    }

    @Test
    fun anUnreadableFileIsKeptAsBadAndTheListStartsEmpty() {
        val file = File(dir.root, "bookmarks.json")
        // The array is left open, so the text cannot be parsed.
        file.writeText("{\"bookmarks\": [")
        val store = BookmarkStore(file)
        assertTrue(store.items.value.isEmpty())
        // The unreadable text is kept unchanged under the .bad name, and the original file is
        // removed.
        assertEquals("{\"bookmarks\": [", File(dir.root, "bookmarks.json.bad").readText())
        assertFalse(file.exists())

        store.add("https://example.org/", "example")
        written(store)
        // A fresh store sees only the new bookmark, so the bad contents are not read back.
        assertEquals(listOf("example"), BookmarkStore(file).items.value.map { it.title })
    }
}
