// The screen the app-update flow can start the installer's activities from (MainActivity, TvActivity).
package unnamed

import android.app.Activity

interface UpdateInfo {
  fun activity(): Activity
}
