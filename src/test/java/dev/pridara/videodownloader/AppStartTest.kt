package dev.pridara.videodownloader

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ErrorReporter

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startWiresEverySingletonAndCatchesCrashes() {
        val app = RuntimeEnvironment.getApplication() as App
        // App.onCreate ran: the crash handler, then each singleton wired as App.kt joins them.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is ErrorReporter)
        assertEquals(app.bookmarkSync::signedOut, app.account.onSignedOut)
        assertEquals(app.account::downloadFinished, app.downloads.onDownloadFinished)
        assertEquals(app.account::jobDeleted, app.downloads.onDownloadDeleted)
        assertFalse("billing stand-in answers unpaid", app.purchases.isPro)

        val worker = Thread({ throw IllegalStateException("worker failed") }, "worker-2")
        worker.uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        worker.start()
        worker.join()
        val report = File(app.filesDir, "crash/last.txt").readText()
        assertTrue(report, report.contains("IllegalStateException: worker failed"))
    }
}
