package unnamed

import android.util.Log

/**
 * A named logger: each entry goes to logcat and, once App has set one, to the [LogRegistry.sink]
 * files that the support report reads back. [attributes] are added to every entry it writes.
 */
class Logger2(val attributes: Map<String, Any?>, val tag: String) {

    /** An info entry. */
    fun log(message: String) = info(message)

    fun log(level: LogLevel, message: String, context: Map<String, Any?>) {
        val fields = if (attributes.isEmpty()) context else attributes + context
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

    /** An error with its [extra] fields first (the download run's form). */
    fun error(extra: Map<String, Any?>, message: String) = error(message, extra)

    companion object {
        /** An info entry on [logger], under the static call shape the Java code uses. */
        @JvmStatic
        fun log(logger: Logger2, message: String) = logger.info(message)

        /** The same info entry under the other name the Java code calls it by. */
        @JvmStatic
        fun logDefault(logger: Logger2, message: String) = log(logger, message)

        @JvmStatic
        fun info(logger: Logger2, message: String) = logger.info(message)

        @JvmStatic
        fun warn(logger: Logger2, message: String) = logger.warn(message)
    }
}

/** The logger under the other name the Kotlin code gives it. */
typealias Logger = Logger2
