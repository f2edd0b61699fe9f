package dev.pridara.videodownloader.updates

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import unnamed.AppVersionInfo
import unnamed.ReadyToInstall

/** Downloads the update, then either installs the APK or marks it as ready to install. */
internal fun installTask(
  installer: ApkUpdater,
  source: AppVersionInfo,
  fileName: String,
): suspend CoroutineScope.() -> Unit = {
  try {
    val staged = installer.downloadApk(source, fileName, coroutineContext)
    if (installer.manual) installer.installApk(staged, fileName)
    else installer.state.value = ReadyToInstall(fileName)
  } catch (e: CancellationException) {
    // Rethrown so cancellation is never reported as a download error by the generic catch below.
    throw e
  } catch (e: `ApkInstaller$StageFailure`) {
    // The third argument is true only when the failing stage is "verify".
    installer.reportError(e.stage, e.cause, e.stage == "verify")
  } catch (e: Exception) {
    installer.reportError("download", e, false)
  }
}
