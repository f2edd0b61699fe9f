// Where the app-update installer is: idle, downloading, ready, waiting for «Install unknown apps», installing, failed, or the installer's result.
package unnamed

sealed interface InstallState

object Idle : InstallState

/** [progress] is 0..1, or null while the size is unknown. */
data class Downloading(@JvmField val version: String, @JvmField val progress: Float?) : InstallState

data class ReadyToInstall(@JvmField val version: String) : InstallState

data class AwaitingPermission(@JvmField val version: String) : InstallState

data class Installing(@JvmField val version: String) : InstallState

/** [details] for the error report, [text] for the screen. */
data class Failed(@JvmField val details: Formatter2, @JvmField val text: String) : InstallState

object InstallSuccess : InstallState

data class InstallCancelled(@JvmField val version: String) : InstallState

data class InstallPending(@JvmField val version: String) : InstallState
