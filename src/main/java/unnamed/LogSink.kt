package unnamed

import android.content.Context
import java.io.File
import java.time.Instant

/**
 * The app's log files, under files/logs: one line an entry, appended to log.txt; past 512 KB the
 * file moves to log.1.txt (the older one is dropped). The support report reads them back, oldest
 * first, holding [lock] while it lists and reads.
 */
class LogSink(context: Context) {
    @JvmField val lock = Any()
    @JvmField val directory: File = File(context.filesDir, "logs")

    fun write(level: LogLevel, tag: String, message: String, fields: Map<String, Any?>) {
        val text = buildString {
            append(Instant.now()).append(' ').append(level.name).append(' ').append(tag).append(": ")
            append(message.replace('\n', ' '))
            for ((key, value) in fields) {
                append(" | ").append(key).append('=').append(value.toString().replace("\n", "\\n"))
            }
            append('\n')
        }
        synchronized(lock) {
            runCatching {
                directory.mkdirs()
                val current = File(directory, CURRENT)
                if (current.length() > MAX_BYTES) {
                    val previous = File(directory, PREVIOUS)
                    previous.delete()
                    current.renameTo(previous)
                }
                current.appendText(text)
            }
        }
    }

    companion object {
        const val CURRENT = "log.txt"
        const val PREVIOUS = "log.1.txt"
        private const val MAX_BYTES = 512 * 1024L

        @JvmStatic
        fun readLines(file: File): List<String> = file.readLines().filter { it.isNotBlank() }
    }
}
