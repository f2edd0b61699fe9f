// Compose's PointerId (equals-impl0 and toString-impl, names Java cannot call) for Java callers.
package unnamed

import androidx.compose.ui.input.pointer.PointerId

object PainterFactory {
    @JvmStatic
    fun idEquals(first: Long, second: Long): Boolean = PointerId(first) == PointerId(second)

    @JvmStatic
    fun idToString(id: Long): String = PointerId(id).toString()
}
