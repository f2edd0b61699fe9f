// kotlin.UByte boxing for Java code, which cannot call UByte's mangled box-impl/unbox-impl.
package unnamed

object UByteValue {
    @JvmStatic
    fun box(bits: Byte): Any = bits.toUByte()

    @JvmStatic
    fun bits(value: Any): Byte = (value as UByte).toByte()
}
