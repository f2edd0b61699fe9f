package unnamed

/** The outside integrations compiled into this build ("googleplay", "yookassa"); the full flavor has none. */
object Integrations {
    val enabled: Set<String> = emptySet()
}
