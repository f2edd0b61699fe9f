// Compose's PointerType names (toString-impl, a name Java cannot call) for Java callers.
package unnamed

import androidx.compose.ui.input.pointer.PointerType

object PointerTypeNames {
    private val toStringImpl = PointerType::class.java.getMethod("toString-impl", Int::class.javaPrimitiveType)

    @JvmStatic
    fun name(type: Int): String = toStringImpl.invoke(null, type) as String
}
