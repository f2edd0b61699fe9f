// MP4 box records the track rewrite reads and writes (EqualityPolicy): a box header, a subtitle text segment and a track's summary.
package unnamed

/** A box at [offset] of [size] bytes whose header takes [headerSize] bytes. */
class BoxHeader(@JvmField val type: String, @JvmField val offset: Long, @JvmField val headerSize: Int, @JvmField val size: Long) {
	/** Where the box's payload (or its first child) starts. */
	fun childOffset(): Long = offset + headerSize
}

/** One subtitle sample: the [text] shown (empty: none) for [durationMs]. */
class TextSegment(@JvmField val text: String, @JvmField val durationMs: Long)

/** One track as the file describes it: id, handler type, language, enabled flag and alternate group. */
data class TrackInfo(val id: Long, val handler: String?, val language: String?, val enabled: Boolean, val alternateGroup: Int)

/** The charsets of box types (ASCII) and subtitle text (UTF-8). */
object Encodings {
	@JvmField val BOX_CHARSET = Charsets.US_ASCII
	@JvmField val TEXT_CHARSET = Charsets.UTF_8
}
