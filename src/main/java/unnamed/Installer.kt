// The app-update installer UpdateManager drives (ApkUpdater), and NoInstaller for when it could not be built.
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

interface Installer {
  /** Downloads [info]'s build (or offers one already downloaded); [manual] installs it when ready. */
  fun start(info: AppVersionInfo, manual: Boolean, screen: UpdateInfo?)

  fun isAvailable(): Boolean

  /** Installs the downloaded build, starting activities from [screen]. */
  fun downloadUpdate(screen: UpdateInfo)

  /** Continues an install that waited for «Install unknown apps». */
  fun resumeInstall(screen: UpdateInfo?)

  fun dismiss()

  fun getState(): StateFlow<InstallState>
}

/** Installs nothing and stays idle. */
object NoInstaller : Installer {
  private val idle = MutableStateFlow<InstallState>(Idle).asStateFlow()

  override fun start(info: AppVersionInfo, manual: Boolean, screen: UpdateInfo?) {}

  override fun isAvailable() = false

  override fun downloadUpdate(screen: UpdateInfo) {}

  override fun resumeInstall(screen: UpdateInfo?) {}

  override fun dismiss() {}

  override fun getState() = idle
}
