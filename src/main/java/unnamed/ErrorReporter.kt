/*
 * Turns an uncaught throwable into a plain-text crash report. The report starts with a header of
 * time, package name, Android release and API level, device and thread name, followed by the full
 * stack trace. It is saved as one file that each new crash overwrites.
 */
package unnamed

import android.content.Context
import android.os.Build
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.time.Instant

/**
 * The uncaught-exception handler App.onCreate installs: writes the report to files/crash/last.txt
 * (the next start shows it in CrashActivity), logs it, then hands on to the [previous] handler.
 */
class ErrorReporter(
    private val context: Context,
    private val previous: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, error: Throwable) {
        // Any failure while building, writing or logging the report is swallowed here, so the
        // previous handler below still runs; a failure also skips the remaining steps, e.g. a
        // failed write means no log entry.
        runCatching {
            val trace = StringWriter().also { error.printStackTrace(PrintWriter(it)) }.toString()
            val report = buildString {
                append("Time: ").append(Instant.now()).append('\n')
                append("App: ").append(context.packageName).append(" 1.0.330\n")
                append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n")
                append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
                append("Thread: ").append(thread.name).append("\n\n")
                append(trace)
            }
            val file = File(context.filesDir, "crash/last.txt")
            // mkdirs creates the crash folder on the first crash; writeText then replaces any
            // earlier report.
            file.parentFile?.mkdirs()
            file.writeText(report)
            // The log entry carries at most the first 8,000 characters of the trace, while the
            // file keeps all of it.
            Logger2(emptyMap(), "crash").log(
                LogLevel.ERROR,
                "Uncaught ${error.javaClass.simpleName} on ${thread.name}: ${error.message}",
                mapOf("trace" to trace.take(8_000)),
            )
        }
        // Runs even when the report failed; with no previous handler, nothing more happens here.
        previous?.uncaughtException(thread, error)
    }
}
