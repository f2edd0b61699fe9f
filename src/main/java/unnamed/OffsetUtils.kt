// Compose's packed Offset (equals-impl0 and toString-impl, names Java cannot call) for Java callers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.geometry.Offset

object OffsetUtils {
    @JvmStatic
    fun offsetEquals(first: Long, second: Long): Boolean = Offset(first) == Offset(second)

    @JvmStatic
    fun offsetToString(packed: Long): String = Offset(packed).toString()
}
