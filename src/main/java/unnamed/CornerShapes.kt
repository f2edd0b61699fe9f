// Compose's RoundedCornerShape(size.dp) (RoundedCornerShape-0680j_4, not callable by name from Java), under the names the cloud row gives it
// and its type.
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object CornerShapes {
  @JvmStatic
  fun rounded(size: Float): CornerShape = CornerShape(RoundedCornerShape(size.dp))
}

/** A shape under the type name the cloud row declares it by: the shape it holds draws it. */
data class CornerShape(val shape: Shape) : Shape by shape
