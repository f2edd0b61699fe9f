// The address field's trailing bookmark action: a page not yet bookmarked is added (with a message), a bookmarked one opens the bookmark list.
package unnamed

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.twotone.Star
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import dev.pridara.videodownloader.App
import dev.pridara.videodownloader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A composable lambda for the trailing slot. bookmarked is fixed when it is built, so showing the
 * other star needs a new instance.
 */
class SearchBlock(
  private val bookmarked: Boolean,
  private val urlState: State<String?>,
  private val context: Context,
  private val app: App,
  private val titleState: State<String?>,
  private val scope: CoroutineScope,
  private val showBookmarkDialog: MutableState<Boolean>,
  private val messages: SnackbarHostState,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // Bits 0-1 of changed equal to 2 mean no input changed. While the composer is skipping, the
    // button stays as last drawn.
    if (changed and 3 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    val icon: (Composer, Int) -> Unit = { iconComposer, _ ->
      IconView.icon(
        // A bookmarked page shows the solid star; any other page the star's outline, lightly filled.
        if (bookmarked) Icons.Filled.Star else Icons.TwoTone.Star,
        StringResources.getString(if (bookmarked) R.string.browser_bookmarks else R.string.browser_bookmark_add, iconComposer),
        iconComposer,
        0,
      )
    }
    // The click target is onClick, which reads the URL and title states when pressed, not when
    // composed.
    IconButtonPanel.iconButton(::onClick, Modifier.testTag("bookmarkAction"), true, null, null, icon, composer, 0, 24)
  }

  private fun onClick() {
    if (bookmarked) {
      showBookmarkDialog.value = true
      return
    }
    // With no URL loaded there is nothing to bookmark, so the click does nothing.
    val url = urlState.value ?: return
    // The title falls back from a non-blank page title to the URL's host, then to the URL itself.
    // For example, a page titled with spaces only gets its host.
    val title = titleState.value?.takeIf { it.isNotBlank() } ?: CommonUtils.hostOf(url) ?: url
    app.bookmarks.add(url, title)
    // The text is read before launching. showSnackbar suspends until the message goes, so it runs
    // in scope and the click returns at once.
    val added = context.getString(R.string.browser_bookmark_added)
    scope.launch { messages.showSnackbar(added) }
  }
}
