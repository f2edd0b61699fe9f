// Compose's Color equality (Color.equals-impl0, a name Java cannot call) for Java callers holding packed colors.
package unnamed

import androidx.compose.ui.graphics.Color

object LongEquality {
    @JvmStatic
    fun equal(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())
}
