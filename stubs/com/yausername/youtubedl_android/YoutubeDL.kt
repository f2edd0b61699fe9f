// Stand-in for youtubedl-android's YoutubeDL (its Python runs only on a device): the members the app
// calls, handing on to the machine's yt-dlp (Debian's, or the self-updated copy the app keeps).
package com.yausername.youtubedl_android

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

object YoutubeDL {
    private var updatedBinary: File? = null
    private val processes = ConcurrentHashMap<String, Process>()
    private val progressLine = Regex("""\[download\]\s+([0-9.]+)%.*?(?:ETA\s+(\d+):(\d+)(?::(\d+))?)?\s*$""")

    class CanceledException : Exception()

    /** Where the app keeps a self-updated yt-dlp: noBackupFilesDir/youtubedl-android/yt-dlp/yt-dlp. */
    @JvmStatic
    fun init(context: Context) {
        val home = File(context.noBackupFilesDir, "youtubedl-android/yt-dlp")
        home.mkdirs()
        updatedBinary = File(home, "yt-dlp")
    }

    private fun command(request: YoutubeDLRequest): List<String> {
        val updated = updatedBinary
        val start = if (updated != null && updated.isFile) listOf("python3", updated.path) else listOf("yt-dlp")
        return start + request.buildCommand()
    }

    /** Runs yt-dlp; every output line reaches [callback] with the last "[download] N%" percent and ETA seconds (-1 unknown). */
    @JvmStatic
    @Throws(YoutubeDLException::class, InterruptedException::class, YoutubeDL.CanceledException::class)
    @JvmOverloads
    fun execute(
        request: YoutubeDLRequest,
        processId: String? = null,
        redirectErrorStream: Boolean = false,
        callback: ((Float, Long, String) -> Unit)? = null,
    ): YoutubeDLResponse {
        if (processId != null && processes.containsKey(processId)) {
            throw YoutubeDLException("Process ID already exists")
        }
        val command = command(request)
        val started = System.currentTimeMillis()
        val process = try {
            ProcessBuilder(command).redirectErrorStream(redirectErrorStream).start()
        } catch (e: Exception) {
            throw YoutubeDLException(e.message ?: "yt-dlp did not start")
        }
        if (processId != null) processes[processId] = process
        val err = StringBuilder()
        // destroyProcessById closes the process's streams: a read cut off that way ends the run as cancelled.
        val errReader = Thread {
            try {
                err.append(process.errorStream.bufferedReader().readText())
            } catch (e: IOException) {
                if (processId == null || processes.containsKey(processId)) throw e
            }
        }
        if (!redirectErrorStream) errReader.start()
        val out = StringBuilder()
        var percent = 0f
        var eta = -1L
        try {
            process.inputStream.bufferedReader().forEachLine { line ->
                out.append(line).append('\n')
                val match = progressLine.find(line)
                if (match != null) {
                    val (h, m, s) = listOf(2, 3, 4).map { match.groups[it]?.value?.toLong() }
                    eta = when {
                        s != null -> h!! * 3600 + m!! * 60 + s
                        m != null -> h!! * 60 + m
                        else -> -1L
                    }
                    percent = match.groupValues[1].toFloat()
                }
                callback?.invoke(percent, eta, line)
            }
            val exitCode = process.waitFor()
            if (!redirectErrorStream) errReader.join()
            if (processId != null && processes.remove(processId) == null) throw CanceledException()
            if (exitCode > 0) throw YoutubeDLException(err.toString().ifEmpty { out.toString() })
            return YoutubeDLResponse(command, exitCode, System.currentTimeMillis() - started, out.toString(), err.toString())
        } catch (e: InterruptedException) {
            process.destroy()
            if (processId != null) processes.remove(processId)
            throw e
        } catch (e: IOException) {
            if (processId != null && !processes.containsKey(processId)) throw CanceledException()
            throw e
        }
    }

    /** Stops the run started with [id]; its execute() then throws [CanceledException]. */
    @JvmStatic
    fun destroyProcessById(id: String): Boolean {
        val process = processes.remove(id) ?: return false
        process.destroy()
        return true
    }
}
