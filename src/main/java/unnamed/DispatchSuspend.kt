package unnamed

class DispatchSuspend(
    private val source: CoroutineSource,
    private val tag: Byte,
) {

    suspend operator fun invoke() {
        // Tags 0–6 select an operation, and every other value, including negative bytes, falls
        // back to load.
        when (tag.toInt()) {
            0 -> {
                source.load()
            }

            1 -> {
                source.reload()
            }

            2 -> {
                source.update()
            }

            3 -> {
                source.reload()
            }

            4 -> {
                source.save()
            }

            5 -> {
                source.update()
            }

            6 -> {
                source.save()
            }

            else -> {
                source.load()
            }
        }
    }
}
