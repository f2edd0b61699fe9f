// The quality and audio track a download takes when the user picked none: by the quality setting and the preferred audio language.
package unnamed

/** The best variant within [quality]'s height cap (the lowest one when none fits); null when [candidate] has none. */
fun defaultVariant(candidate: VideoCandidate, quality: Provider): MediaVariant? {
    @Suppress("UNCHECKED_CAST")
    val variants = (candidate.variants as List<MediaVariant>).sortedWith(compareBy({ it.height ?: 0 }, { it.bandwidth ?: 0L }))
    val cap = quality.maxHeight ?: return variants.lastOrNull()
    return variants.lastOrNull { (it.height ?: 0) <= cap } ?: variants.firstOrNull()
}

/** The track of [variant] in [preferredLanguage] (compared by primary subtag), else the stream's default one, else the first. */
fun defaultAudio(preferredLanguage: String?, candidate: VideoCandidate, variant: MediaVariant?): AudioTrack? {
    @Suppress("UNCHECKED_CAST")
    val tracks = candidate.filterAudioTracks(variant) as List<AudioTrack>
    fun primary(tag: String?) = tag?.lowercase()?.split('-', '_')?.firstOrNull()?.takeIf { it.isNotEmpty() }
    val wanted = primary(preferredLanguage)
    return tracks.firstOrNull { wanted != null && primary(it.language) == wanted }
        ?: tracks.firstOrNull { it.isDefault }
        ?: tracks.firstOrNull()
}
