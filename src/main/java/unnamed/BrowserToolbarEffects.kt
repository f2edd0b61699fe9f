// The browser toolbar's slide effect and its size watch, built by BrowserScreen under the class names it uses: AlphaTask (slide it in and out) and ScopeGroup (record the bar's height).
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 2, keyed on the toolbar's visibility: slides it in (offset 0) or out (offset 1); a hidden toolbar then leaves the layout. */
class AlphaTask(
  private val offset: Animatable<Float, AnimationVector1D>,
  private val toolbarVisible: State<Boolean>,
  private val toolbarShown: MutableState<Boolean>,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
  private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    check(kind.toInt() == 2) { "kind $kind" }
    if (toolbarVisible.value) {
      toolbarShown.value = true
      offset.animateTo(0f)
    } else {
      offset.animateTo(1f)
      toolbarShown.value = false
    }
  }
}

/** Kind 0: the address bar's measured height goes to the shared holder. */
class ScopeGroup(private val barHeight: MutableIntState, private val kind: Byte) : (LayoutCoordinates) -> Unit {
  override fun invoke(coordinates: LayoutCoordinates) {
    check(kind.toInt() == 0) { "kind $kind" }
    barHeight.intValue = coordinates.size.height
  }
}
