package unnamed

import android.util.Log

/**
 * A named logger: each entry goes to logcat and, once App has set one, to the [LogRegistry.sink]
 * files that the support report reads back. [attributes] are added to every entry it writes.
 */
class Logger2(val attributes: Map<String, Any?>, val tag: String) {

    fun log(level: LogLevel, message: String, extra: Map<String, Any?>) {
        val fields = if (attributes.isEmpty()) extra else attributes + extra
        val line = if (fields.isEmpty()) message else "$message $fields"
        when (level) {
            LogLevel.DEBUG -> Log.d(tag, line)
            LogLevel.INFO -> Log.i(tag, line)
            LogLevel.WARNING -> Log.w(tag, line)
            LogLevel.ERROR -> Log.e(tag, line)
        }
        LogRegistry.sink?.write(level, tag, message, fields)
    }

    @JvmOverloads
    fun debug(message: String, extra: Map<String, Any?> = emptyMap()) = log(LogLevel.DEBUG, message, extra)

    @JvmOverloads
    fun info(message: String, extra: Map<String, Any?> = emptyMap()) = log(LogLevel.INFO, message, extra)

    @JvmOverloads
    fun warn(message: String, extra: Map<String, Any?> = emptyMap()) = log(LogLevel.WARNING, message, extra)

    @JvmOverloads
    fun error(message: String, extra: Map<String, Any?> = emptyMap()) = log(LogLevel.ERROR, message, extra)

    companion object {
        /** [logger].info([message]) in the static form the Java code calls. */
        @JvmStatic
        fun info(logger: Logger2, message: String) = logger.info(message)

        /** [logger].warn([message]) in the static form the Java code calls. */
        @JvmStatic
        fun warn(logger: Logger2, message: String) = logger.warn(message)
    }
}
