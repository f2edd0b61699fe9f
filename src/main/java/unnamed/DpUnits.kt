// Compose's Dp comparisons and text (compareTo, equals-impl0, toString-impl: names Java cannot call) for Java callers.
package unnamed

import androidx.compose.ui.unit.Dp

object DpUnits {
    @JvmStatic
    fun compare(first: Float, second: Float): Int = Dp(first).compareTo(Dp(second))

    @JvmStatic
    fun areEqual(first: Float, second: Float): Boolean = Dp(first) == Dp(second)

    @JvmStatic
    fun toDisplayString(value: Float): String = Dp(value).toString()
}
