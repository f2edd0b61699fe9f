// Compose's Modifier.background(color, shape) (background-bw27NRU, not callable by name from Java), under the name the cloud row calls it by.
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

object Backgrounds {
  /** [color] is a packed Color value. */
  @JvmStatic
  fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
}
