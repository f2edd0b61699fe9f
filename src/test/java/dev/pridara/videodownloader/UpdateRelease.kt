package dev.pridara.videodownloader

import android.content.pm.PackageInstaller
import android.os.Handler
import android.os.Looper
import java.io.File
import java.nio.file.Files
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import standin.cloud.CloudApiServer
import unnamed.TriggerType

/**
 * Test helper: publishes [version] on the cloud API stand-in at [base] (the minimum too with [required]) as a real APK of a newer build of
 * the app (aapt packs its manifest, so Android's parser reads it), and has the app check for it.
 */
internal fun publishUpdate(server: CloudApiServer, base: String, app: App, version: String, required: Boolean) {
    val dir = Files.createTempDirectory("update").toFile()
    val manifest = File(dir, "AndroidManifest.xml")
    manifest.writeText("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"${app.packageName}\" " +
        "android:versionCode=\"331\" android:versionName=\"$version\"/>")
    val apk = File(dir, "update.apk")
    val aapt = ProcessBuilder("aapt", "package", "-f", "-M", manifest.path, "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.path)
        .inheritIO().start()
    assertEquals(0, aapt.waitFor())
    if (required) server.setMinimumVersion(version)
    server.publishApp(app.flavor.id, version, apk.readBytes())
    runBlocking {
        app.settings.update { it.copy(serverUrl = base) }
        app.updates.checkForUpdates(TriggerType.MANUAL)
    }
}

/** Test helper: the ids of the package installer sessions that finished (Robolectric's installer finishes a session as it is committed). */
internal fun finishedSessions(app: App): List<Int> {
    val finished = Collections.synchronizedList(mutableListOf<Int>())
    app.packageManager.packageInstaller.registerSessionCallback(object : PackageInstaller.SessionCallback() {
        override fun onCreated(sessionId: Int) {}

        override fun onBadgingChanged(sessionId: Int) {}

        override fun onActiveChanged(sessionId: Int, active: Boolean) {}

        override fun onProgressChanged(sessionId: Int, progress: Float) {}

        override fun onFinished(sessionId: Int, success: Boolean) {
            finished += sessionId
        }
    }, Handler(Looper.getMainLooper()))
    return finished
}
