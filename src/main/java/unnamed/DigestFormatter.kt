// Writes one byte of a digest as two lowercase hex digits (the SHA-256 checks join these).
package unnamed

/** [kind] is the lambda's number in the code's merged lambda class; this one has one body. */
class DigestFormatter(@Suppress("UNUSED_PARAMETER") kind: Byte) : (Byte) -> CharSequence {
  override fun invoke(value: Byte): CharSequence = "%02x".format(value)
}
