package unnamed

/** Severity of a log entry; the settings keep the lowest one written (see LogSink). */
enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
}
