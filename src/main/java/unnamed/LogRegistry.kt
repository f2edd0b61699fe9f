package unnamed

/** Where every [Logger2] writes: App.onCreate sets the sink before anything else logs. */
object LogRegistry {
    @JvmStatic
    @Volatile
    var sink: LogSink? = null
}
