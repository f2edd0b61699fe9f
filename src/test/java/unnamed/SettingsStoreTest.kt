/*
 * Checks that settings survive a round trip through SettingsStore: a new store first emits the
 * FetchResponse defaults, two update calls change many fields and then the log level again, and a
 * second SettingsStore on the same application context reads the combined result back from its
 * data flow.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Settings written through SettingsStore are read back, also by a new SettingsStore on the same context. */
@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    @Test
    fun settingsWrittenAreReadBackByANewStore() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val store = SettingsStore(context)
        assertEquals(FetchResponse(), store.data.first())

        store.update {
            it.copy(
                downloadFolder = "content://tree/Movies",
                quality = Provider.P720,
                format = Format.MKV,
                playlistMode = PlaylistMode.WHOLE_PLAYLIST,
                autoUpdateYtDlp = false,
                notifyUpdates = false,
                serverUrl = "http://127.0.0.1:8080",
                logLevel = LogLevel.DEBUG,
                customHeaders = setOf("X-A: 1", "X-B: 2"),
            )
        }
        // update works on the current value, so this copy keeps every field the first update set
        // and replaces only logLevel; the final check expects WARNING rather than DEBUG.
        store.update { it.copy(logLevel = LogLevel.WARNING) }

        // A separate SettingsStore on the same context must see the writes, not only the instance
        // that made them.
        val read = SettingsStore(context).data.first()
        assertEquals(Provider.P720, read.quality)
        assertEquals(Format.MKV, read.format)
        assertEquals(PlaylistMode.WHOLE_PLAYLIST, read.playlistMode)
        assertEquals("content://tree/Movies", read.downloadFolder)
        assertEquals(false, read.autoUpdateYtDlp)
        assertEquals(false, read.notifyUpdates)
        assertEquals("http://127.0.0.1:8080", read.serverUrl)
        assertEquals(setOf("X-A: 1", "X-B: 2"), read.customHeaders)
        assertEquals(LogLevel.WARNING, read.logLevel)
    }
}
