/*
 * Tests YtDlpManager's update of the yt-dlp binary under noBackupFilesDir. Before each test an old
 * script that prints 2024.01.01 is installed, and a local server returns whatever bytes release
 * holds at /yt-dlp. offer sets those bytes, builds a manager, waits for its updater and gives it
 * release 2099.01.01 with a SHA-256. checkForUpdate must install a release that starts, restore
 * the old binary when the new one exits with an error, and refuse bytes whose hash differs.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import dev.pridara.videodownloader.ytdlp.YtDlpService
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** yt-dlp's self-update from a release served on 127.0.0.1: the swap, and the rollback when the new binary does not start. */
@RunWith(RobolectricTestRunner::class)
class YtDlpSelfUpdateTest {
    private val context = RuntimeEnvironment.getApplication()
    private val binary = File(context.noBackupFilesDir, "youtubedl-android/yt-dlp/yt-dlp")
    /**
     * SupervisorJob keeps one failed child from cancelling the others; stop() cancels the scope
     * after each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The handler reads it on every request, so offer must set it before checkForUpdate downloads.
     */
    private var release = ByteArray(0)
    /**
     * Bound to a free port and started as soon as the test instance is built; stop() shuts it
     * down.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/yt-dlp") { exchange ->
            exchange.sendResponseHeaders(200, release.size.toLong())
            exchange.responseBody.use { it.write(release) }
        }
        start()
    }

    /** A Python yt-dlp stand-in of over 1 MB: its body, then padding. */
    private fun script(body: String) = ("#!/usr/bin/env python3\n$body\n#" + "x".repeat(1_100_000) + "\n").toByteArray()

    /**
     * Lowercase hex, two digits per byte, so a SHA-256 digest gives 64 characters.
     */
    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun offer(bytes: ByteArray, sha: String = sha256(bytes)): YtDlpManager {
        release = bytes
        val manager = YtDlpManager(context, scope)
        // The manager's updater is awaited before the release info is handed over.
        runBlocking { manager.updater.await() }
        // The release version matches what a working script prints, so a successful swap can be
        // seen in the installed version.
        manager.refreshInfo(ReleaseInfo("2099.01.01", "http://127.0.0.1:${server.address.port}/yt-dlp", sha))
        return manager
    }

    @Before
    fun installOldVersion() {
        binary.parentFile!!.mkdirs()
        // Rewritten before each test, so every test starts from the same old script and the later
        // checks can compare bytes.
        binary.writeText("#!/usr/bin/env python3\nprint('2024.01.01')\n")
    }

    @After
    fun stop() {
        server.stop(0)
        scope.cancel()
    }

    @Test
    fun newReleaseIsSwappedIn() {
        val manager = offer(script("print('2099.01.01')"))
        // Offering a release does not install it; the old version stays until checkForUpdate runs.
        assertEquals("2024.01.01", (manager.versionState.value as InstalledVersion).version)

        assertEquals(YtDlpUpdateStatus.UPDATED, runBlocking { manager.checkForUpdate() })
        assertEquals("2099.01.01", (manager.versionState.value as InstalledVersion).version)
        assertEquals("2099.01.01", YtDlpManager.getInstalledVersion())
        // After a successful swap, no .previous copy of the binary is left beside it.
        assertTrue(!File(binary.path + ".previous").exists())
    }

    @Test
    fun releaseThatDoesNotStartIsRolledBack() {
        val old = binary.readBytes()
        // This release exits with status 3 instead of printing a version.
        val manager = offer(script("import sys\nsys.exit(3)"))

        try {
            runBlocking { manager.checkForUpdate() }
            fail("the broken release was kept")
        } catch (e: YtDlpService.Failure) {
            assertEquals("the new yt-dlp does not start; kept 2024.01.01", e.message)
        }
        // The file's bytes must equal the old script, not only its reported version.
        assertTrue(old.contentEquals(binary.readBytes()))
        assertEquals("2024.01.01", YtDlpManager.getInstalledVersion())
    }

    @Test
    fun downloadWithAnotherSha256IsRefused() {
        val old = binary.readBytes()
        // The given hash differs from the script's real digest.
        val manager = offer(script("print('2099.01.01')"), sha = "0".repeat(64))

        try {
            runBlocking { manager.checkForUpdate() }
            fail("a download with another SHA-256 was installed")
        } catch (e: YtDlpService.Failure) {
            assertEquals("yt-dlp 2099.01.01: SHA-256 mismatch", e.message)
        }
        // The refused download leaves the installed binary as it was.
        assertTrue(old.contentEquals(binary.readBytes()))
    }
}
