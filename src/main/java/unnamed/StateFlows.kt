// kotlinx's read-only view of a MutableStateFlow (asStateFlow) under the names the TV sign-in gives it.
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StateView<T>(flow: StateFlow<T>) : StateFlow<T> by flow

object StateFlows {
    @JvmStatic
    fun <T> readOnly(flow: MutableStateFlow<T>): StateView<T> = StateView(flow.asStateFlow())
}
