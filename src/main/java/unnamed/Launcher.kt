// kotlinx's CoroutineScope.launch under the name and $default call shape (nulls and a mask) the Java code uses; also the browser toolbar's icons, labels and notices, read from the Java screen; the job card's padding and cloud icon.
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import dev.pridara.videodownloader.R
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Launcher {
  /** [context] and [start] may be null for their defaults; [mask] is the compiler's default mask. */
  @JvmStatic
  fun launch(
    scope: CoroutineScope,
    context: CoroutineContext?,
    start: CoroutineStart?,
    block: Function2<*, *, *>,
    @Suppress("UNUSED_PARAMETER") mask: Int,
  ): Job {
    // The block is a suspend lambda (a merged kind-byte class of the app's or a lambda); Java hands any of them in.
    @Suppress("UNCHECKED_CAST")
    return scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)
  }

  /** Modifier.padding(all) (Paddings), under the name the job card calls it by. */
  @JvmStatic
  fun padding(modifier: Modifier, all: Float): Modifier = Paddings.padding(modifier, all)

  /** The cloud's icon (material-icons-core has no cloud: the upward arrow of an upload). */
  @JvmStatic
  fun cloudIcon(): ImageVector = Icons.Filled.KeyboardArrowUp

  /** Modifier.padding(horizontal, vertical) in its $default call shape (Paddings), under the name the browser screen calls it by. */
  @JvmStatic
  fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier = Paddings.padding(modifier, horizontal, vertical, mask)

  /** Modifier.padding([all] dp) (Paddings.padding) under the name ComposeContentLambda calls it by. */
  @JvmStatic
  fun padded(modifier: Modifier, all: Float): Modifier = Paddings.padding(modifier, all)

  /** The back button's arrow. */
  @JvmField
  val BACK_ICON: (Composer, Int) -> Unit = { composer, _ ->
    IconView.icon(Icons.AutoMirrored.Filled.ArrowBack, StringResources.getString(R.string.action_back, composer), composer, 0)
  }

  /** The forward button's arrow. */
  @JvmField
  val FORWARD_ICON: (Composer, Int) -> Unit = { composer, _ ->
    IconView.icon(Icons.AutoMirrored.Filled.ArrowForward, StringResources.getString(R.string.browser_forward, composer), composer, 0)
  }

  /** The address field's placeholder. */
  @JvmField
  val ADDRESS_PLACEHOLDER: (Composer, Int) -> Unit = { composer, _ ->
    TextView2.text(StringResources.getString(R.string.browser_address, composer), Modifier, composer, 48)
  }

  /** The paste button's label. */
  @JvmField
  val PASTE_LABEL: (RowScope, Composer, Int) -> Unit = { _, composer, _ ->
    TextView2.text(StringResources.getString(R.string.browser_paste, composer), Modifier, composer, 48)
  }

  /** The notice over a site whose videos are not captured (BrowserViewModel.isSiteOutOfSupport). */
  @JvmField
  val FIRST_NOTICE: (Composer, Int) -> Unit = { composer, _ ->
    TextView2.text(StringResources.getString(R.string.browser_notice_unsupported, composer), Paddings.padding(Modifier, 8.0f), composer, 0)
  }

  /** The notice over a site the store edition leaves to yt-dlp (BrowserViewModel.isStoreEdition). */
  @JvmField
  val SECOND_NOTICE: (Composer, Int) -> Unit = { composer, _ ->
    TextView2.text(StringResources.getString(R.string.browser_notice_store, composer), Paddings.padding(Modifier, 8.0f), composer, 0)
  }
}
