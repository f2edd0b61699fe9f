package unnamed

class ScaleCommand(
    private val host: ScaleHost,
    private val settings: ScaleSettings,
    // Every mode applies the same mapped scale.
    private val mode: Byte,
) {
    suspend fun run() {
        host.scaleState.update(
            ScaleMapping.map(settings.level)
        )
    }
}
