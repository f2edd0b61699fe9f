package unnamed

/** A byte range of a media segment (HLS EXT-X-BYTERANGE): [length] bytes from offset [start]. */
data class ByteRange(val length: Long, val start: Long)
