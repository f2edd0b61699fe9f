// Starts yt-dlp (youtubedl-android), keeps its version, runs it, and updates it by itself from the server's release.
package unnamed

import android.content.Context
import com.yausername.youtubedl_android.YoutubeDL
import com.yausername.youtubedl_android.YoutubeDLRequest
import com.yausername.youtubedl_android.YoutubeDLResponse
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** The version yt-dlp reports once started; null for the bundled one. */
class InstalledVersion(@JvmField val version: String?)

/** yt-dlp did not start; [message] says why. */
class StartFailureState(@JvmField val message: String)

/** A yt-dlp release newer than the one in use: from [fromVersion] (null: the bundled one) to [toVersion]. */
data class YtDlpUpdate(val fromVersion: String?, val toVersion: String) {
  val newVersion: String get() = toVersion
}

class YtDlpManager(@JvmField val app: Context, private val scope: CoroutineScope) {
  @JvmField val ytDlpLogger = Logger2(emptyMap(), "yt-dlp")

  /** [InstalledVersion] once started, [StartFailureState] when the start failed, null before. */
  @JvmField val versionState = Flow2<Any?>(null)
  val versionFlow: StateFlow<Any?> = versionState.asStateFlow()

  /** Completes when the start is over: normally, or with a [dev.pridara.videodownloader.ytdlp.YtDlpService.Failure]. */
  @JvmField val updater = CompletableDeferred<Unit>()

  /** The last yt-dlp release the update server named. */
  @JvmField @Volatile var latestInfo: ReleaseInfo? = null

  /** The update [latestInfo] offers, while one is known. */
  @JvmField val updateState = AtomicReference<YtDlpUpdate?>()

  private val updateLock = Mutex()

  init {
    home = File(app.noBackupFilesDir, "youtubedl-android")
    scope.launch(Dispatchers.IO, block = task<Unit>(0))
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T> task(kind: Int) = YtDlpUpdateTask(this, null, kind.toByte()) as suspend CoroutineScope.() -> T

  /** The update [info] offers over the version in use, or null when it is not newer. */
  fun buildUpdateInfo(info: ReleaseInfo): YtDlpUpdate? {
    val latest = info.version ?: return null
    if (info.url == null) return null
    val installed = (versionState.value as? InstalledVersion)?.version
    if (installed != null && VersionUtils.compare(latest, installed) <= 0) return null
    return YtDlpUpdate(installed, latest)
  }

  /** Takes the server's release [info]; returns the update it offers, or null. */
  fun refreshInfo(info: ReleaseInfo?): YtDlpUpdate? {
    latestInfo = info
    val update = info?.let { buildUpdateInfo(it) }
    updateState.set(update)
    return update
  }

  /** Downloads, checks and swaps in the latest release once yt-dlp has started. */
  suspend fun checkForUpdate(): YtDlpUpdateStatus {
    updater.await()
    return updateLock.withLock { withContext(Dispatchers.IO, task<YtDlpUpdateStatus>(1)) }
  }

  suspend fun selfUpdate(): YtDlpUpdateStatus = checkForUpdate()

  /** Runs yt-dlp with [request] once it has started. */
  suspend fun ytDlpRun(request: YoutubeDLRequest): YoutubeDLResponse {
    updater.await()
    return runInterruptible(Dispatchers.IO) { YoutubeDL.execute(request) }
  }

  /** Runs yt-dlp on [url] as run [processId] with the options [options] builds (given no cookie file); each output line goes to [onLine]. */
  suspend fun execute(processId: String, url: String, options: (String?) -> Any?, onLine: (String) -> Any?): YoutubeDLResponse {
    updater.await()
    @Suppress("UNCHECKED_CAST") val request = YoutubeDLRequest(url).addCommands(options(null) as List<String>)
    // A cancelled run (a paused job) stops its process: reading its output does not end on an interrupt.
    return coroutineScope {
      val run = async(Dispatchers.IO) {
        try {
          YoutubeDL.execute(request, processId) { _, _, line -> onLine(line) }
        } catch (e: YoutubeDL.CanceledException) {
          throw CancellationException("yt-dlp stopped")
        }
      }
      try {
        run.await()
      } catch (e: CancellationException) {
        YoutubeDL.destroyProcessById(processId)
        throw e
      }
    }
  }

  companion object {
    private var home: File? = null

    /** The version of the yt-dlp the app updated itself to, or null while the bundled one is in use (or that one does not run). */
    @JvmStatic
    fun getInstalledVersion(): String? {
      val binary = File(home ?: return null, "yt-dlp/yt-dlp")
      if (!binary.isFile) return null
      return runCatching { YoutubeDL.execute(YoutubeDLRequest(emptyList()).addOption("--version", "")).out.trim() }
        .getOrNull()
        ?.lines()
        ?.firstOrNull()
        ?.takeIf { it.isNotEmpty() }
    }
  }
}
