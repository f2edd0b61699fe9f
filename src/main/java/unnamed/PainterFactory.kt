// Compose's PointerId (equals-impl0 and toString-impl, names Java cannot call) for Java callers; kotlinx's asStateFlow under the name the update installer calls.
package unnamed

import androidx.compose.ui.input.pointer.PointerId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object PainterFactory {
    @JvmStatic
    fun idEquals(first: Long, second: Long): Boolean = PointerId(first) == PointerId(second)

    @JvmStatic
    fun idToString(id: Long): String = PointerId(id).toString()

    /** kotlinx's MutableStateFlow.asStateFlow() under the name the update installer calls it by. */
    @JvmStatic
    fun <T> readOnly(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()
}
