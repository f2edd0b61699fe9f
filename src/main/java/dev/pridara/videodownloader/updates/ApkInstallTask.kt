package dev.pridara.videodownloader.updates

import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import unnamed.AppVersionInfo
import unnamed.ReadyToInstall

/** Downloads the update, then either installs the APK or marks it as ready to install. */
internal fun installTask(
  installer: ApkInstaller,
  source: AppVersionInfo,
  fileName: String,
): suspend CoroutineScope.() -> Unit = {
  try {
    val staged = installer.downloadUpdate(source, fileName)
    if (installer.autoInstall) installer.installApk(staged, fileName)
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

/** The updater under the name this task gives it. */
internal typealias ApkInstaller = ApkUpdater

/** Downloads and checks the APK in the calling coroutine (ApkUpdater.downloadApk). */
internal suspend fun ApkInstaller.downloadUpdate(source: AppVersionInfo, fileName: String): File = downloadApk(source, fileName, coroutineContext)

/** A manual start installs the checked APK at once; an automatic one only offers it. */
internal val ApkInstaller.autoInstall: Boolean
  get() = manual
