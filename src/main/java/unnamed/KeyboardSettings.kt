// The address field's keyboard: URL keys with a Go action (foundation's KeyboardOptions, whose constructor takes inline classes Java can't build).
package unnamed

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

object KeyboardSettings {
  @JvmStatic
  fun goKeyboard(): KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Go)
}
