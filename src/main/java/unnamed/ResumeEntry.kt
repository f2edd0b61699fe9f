// One resume position of the TV player, as the resume store (ConfigFile) keeps it per cloud file id.
package unnamed

import kotlinx.serialization.KSerializer

/** Where playback of a file stopped, its duration (0 when unknown), whether it was watched to the end, and when it was saved. */
data class ResumeEntry(
    @JvmField val positionMs: Long,
    @JvmField val durationMs: Long,
    @JvmField val watched: Boolean,
    @JvmField val updatedAt: Long,
) {
    companion object {
        /** Newest first: the store keeps the most recently saved positions. */
        @JvmField
        val NEWEST_FIRST: Comparator<Map.Entry<String, ResumeEntry>> = compareByDescending { it.value.updatedAt }

        fun serializer(): KSerializer<ResumeEntry> = JsonObjectSerializer(
            {
                ResumeEntry(
                    it.optLong("positionMs") ?: 0L,
                    it.optLong("durationMs") ?: 0L,
                    it.optBoolean("watched") ?: false,
                    it.optLong("updatedAt") ?: 0L,
                )
            },
            { mapOf("positionMs" to it.positionMs, "durationMs" to it.durationMs, "watched" to it.watched, "updatedAt" to it.updatedAt) },
        )
    }
}
