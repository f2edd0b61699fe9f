package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import android.net.ConnectivityManager
import android.net.Network
import dev.pridara.videodownloader.core.savezy.UpdateClient
import java.io.File
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import dev.pridara.videodownloader.R

// Checks the update server for the latest and minimum app versions, the sites out of support and
// the yt-dlp release, and keeps track of which version the user has snoozed.
class UpdateManager(
  private val context: Context,
  private val settings: SettingsStore,
  private val notifier: NotificationNotifier,
  private val yt: YtDlpManager,
  updater: Installer,
  private val flavor: BuildFlavor,
) {

  private val logger = Logger(emptyMap(), "updates")
  private val currentVersion = "1.0.330"
  private val prefs = context.getSharedPreferences("updates", Context.MODE_PRIVATE)
  val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  private val apiClient = UpdateClient(HttpTransport())
  private val mutex = Mutex()

  private val _state =
    MutableStateFlow(
      UpdateState(
        UpdateStatus.NONE,
        null,
        null,
      )
    )
  val state = _state.asStateFlow()

  private val sitesSerializer = ListSerializer(String.serializer())

  /**
   * An unreadable stored list yields an empty list.
   */
  private val _blockedSites =
    MutableStateFlow(prefs.getString("blockedSites", null)?.let { runCatching { Json.decodeFromString(sitesSerializer, it) }.getOrNull() }
      ?: emptyList<String>())
  val blockedSites = _blockedSites.asStateFlow()

  @Volatile var installable = false
  @Volatile var updateRunning = false

  /** The screen the update dialog shows on, while one is open. */
  @Volatile @JvmField var pendingUpdate: UpdateInfo? = null
  @Volatile var autoUpdatedVersion: String? = null

  @Volatile var lastAutoCheck: Long = 0
  @Volatile var checkCompleted = false

  /** Installs the downloaded builds (NoInstaller when it could not be built). */
  val installer: Installer = updater

  /** Unix seconds of the last successful check, or null. */
  @Volatile var lastCheck: Long? = null

  // Current time in Unix seconds.
  internal val clock: () -> Long = { System.currentTimeMillis() / 1000 }

  /**
   * The status comes from the stored answer before any network check, so a stored minimum above
   * this version already makes the update required offline.
   */
  init {
    val savedApp =
      prefs.getString("app", null)?.let { runCatching { Json.decodeFromString(AppVersionInfo.serializer(), it) }.getOrNull() }
    val minimum = savedApp?.minimum
    val needsUpdate = minimum != null && VersionUtils.compare(currentVersion, minimum) < 0
    _state.value =
      UpdateState(
        status = if (needsUpdate) UpdateStatus.REQUIRED else UpdateStatus.NONE,
        info = savedApp,
        lastCheck = lastCheck(),
      )
    if (needsUpdate) logger.info("Version $currentVersion is below the minimum $minimum of the last answer: update required")
  }

  // Refreshes the yt-dlp release; when the self-update is enabled but fails, the user is notified instead.
  private suspend fun updateYtDlp(info: ReleaseInfo?) {
    // A failed or empty refresh ends here without any self-update or notification.
    val refresh =
      runCatching { yt.refreshInfo(info) }
        .onFailure { logger.warn("yt-dlp: ${it.message}") }
        .getOrNull() ?: return
    if (!settings.data.first().autoUpdateYtDlp) return
    val selfUpdate = runCatching { yt.selfUpdate() }
    selfUpdate.onSuccess { logger.info("yt-dlp updated by itself: ${refresh.fromVersion} \u2192 ${refresh.toVersion}") }
    selfUpdate.onFailure { logger.warn("yt-dlp not updated: ${it.message}") }
    if (selfUpdate.isSuccess) return
    if (settings.data.first().notifyUpdates) {
      // With no new version, no notification is posted.
      val versions = listOfNotNull(refresh.newVersion)
      val context = notifier.app
      if (notifier.canNotify() && versions.isNotEmpty()) {
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with request code 1.
        val contentIntent =
          PendingIntent.getActivity(
            context,
            1,
            Intent().setClassName(context, "dev.pridara.videodownloader.MainActivity").putExtra("section", "settings"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
          )
        val builder =
          NotificationCompat.Builder(context, "results")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(context.getString(R.string.update_notification_title))
            .setContentText(context.getString(R.string.update_notification_text, versions.joinToString(", ")))
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
        // A fixed ID, so a later notice replaces the earlier one.
        notifier.notify(2, builder)
      }
    }
  }

  // Returns success(null) when the check was skipped for the cooldown.
  suspend fun checkForUpdates(trigger: TriggerType): Result<UpdateResponse?> {
    return mutex.withLock {
      val last = lastCheck()
      val now = clock()
      val interval = checkAfterOrNull()
      // Launch and manual checks always run. A stored check time later than now does not start a
      // cooldown.
      if (
        trigger != TriggerType.LAUNCH && trigger != TriggerType.MANUAL && last != null && last <= now
      ) {
        // Example: foreground check, last 1000, now 4000. 3000 is below 3600, so it is skipped.
        // Other triggers wait for the server interval, or 21600 seconds when there is none.
        val cooldown =
          when (trigger) {
            TriggerType.FOREGROUND -> 3600L
            else -> interval ?: 21600L
          }
        if (now - last < cooldown) return Result.success(null)
      }
      // This is set before the request, so failed attempts also count for the one-minute rule in
      // setPendingUpdate.
      lastAutoCheck = clock()
      val serverUrl = settings.data.first().serverUrl
      val info =
        try {
          apiClient.fetchUpdates(serverUrl, "android", flavor.id, currentVersion)
        } catch (e: CancellationException) {
          throw e
        } catch (e: Exception) {
          val message = "Check failed (${trigger.name.lowercase()}): ${e.javaClass.simpleName}: ${e.message}"
          // Only the host is logged. The raw setting is logged when it does not parse or has no
          // host.
          val server = runCatching { URI(serverUrl).host }.getOrNull() ?: serverUrl
          logger.log(LogLevel.WARNING, message, mapOf("server" to server))
          return Result.failure(e)
        }
      val checkedAt = clock()
      checkCompleted = true
      lastCheck = checkedAt
      prefs.edit().apply {
        putLong("lastCheck", checkedAt)
        // Without a positive interval in the answer the stored one is dropped.
        info.checkAfter?.takeIf { it > 0 }?.let { putLong("checkAfter", it) }
          ?: remove("checkAfter")
        // A missing section removes the stored one.
        info.app
          ?.let { putString("app", Json.encodeToString(AppVersionInfo.serializer(), it)) }
          ?: remove("app")
        info.ytDlp
          ?.let { putString("ytDlp", Json.encodeToString(ReleaseInfo.serializer(), it)) }
          ?: remove("ytDlp")
        // Always written, even when empty, so a cleared list also replaces the stored one.
        putString("blockedSites", Json.encodeToString(sitesSerializer, info.sites))
        apply()
      }
      // The new info must be in the state before refreshState, which computes the status from it.
      _state.update { it.copy(info = info.app, lastCheck = checkedAt) }
      if (info.sites != _blockedSites.value) logger.info("Sites out of support: ${info.sites.size}")
      _blockedSites.value = info.sites
      refreshState()
      val latest = info.app?.latest ?: "\u2014"
      val minimum = info.app?.minimum ?: "\u2014"
      val status = _state.value.status.name.lowercase()
      val componentList = info.components.joinToString { "${it.name} ${it.version}" }
      logger.log(
        LogLevel.INFO,
        "Version $currentVersion, latest $latest, minimum $minimum: $status",
        mapOf("reason" to trigger.name.lowercase(), "components" to componentList),
      )
      // This runs inside the lock, so a concurrent check waits for the yt-dlp refresh too.
      if (flavor.isFull) updateYtDlp(info.ytDlp)
      Result.success(info)
    }
  }

  // Time of the last successful check in Unix seconds, or null when there was none.
  fun lastCheck() = prefs.getLong("lastCheck", 0).takeIf { it > 0 }

  // The same, under the name App reads it by.
  fun lastCheckSource() = lastCheck()

  // Minimum interval between checks, in seconds, from the last answer, or null when it gave none.
  fun checkAfterOrNull() = prefs.getLong("checkAfter", 0).takeIf { it > 0 }

  /**
   * Does nothing without a known latest version. Only that exact version is silenced. A newer
   * latest prompts again.
   */
  fun snooze() {
    val latest = _state.value.info?.latest ?: return
    prefs.edit().putString("snoozed", latest).apply()
    updateDialog.dismiss()
    pendingUpdate = null
    refreshState()
    logger.info("Later: $latest")
  }

  fun refreshState() {
    val info = _state.value.info
    val latest = info?.latest
    val minimum = info?.minimum
    val snoozed = prefs.getString("snoozed", null)
    val canInstall = installable
    val showing = updateDialog.isShowing
    // Order matters. A required update is never hidden by a snooze, and install wins over a snooze
    // while the dialog is showing.
    val status =
      when {
        minimum != null && VersionUtils.compare(currentVersion, minimum) < 0 -> UpdateStatus.REQUIRED
        latest == null -> UpdateStatus.NONE
        VersionUtils.compare(latest, currentVersion) <= 0 -> UpdateStatus.NONE
        canInstall && showing -> UpdateStatus.INSTALL
        snoozed?.let {
          VersionUtils.compare(it, latest) == 0
        } ?: false -> UpdateStatus.NONE

        else -> UpdateStatus.PROMPT
      }
    _state.update { it.copy(status = status) }
    if (status == UpdateStatus.INSTALL) autoInstall()
  }

  fun setPendingUpdate(updateInfo: UpdateInfo) {
    pendingUpdate = updateInfo
    updateDialog.show(updateInfo)
    if (_state.value.status == UpdateStatus.INSTALL) autoInstall()
    // Checks again unless a check is running or one started within the last minute.
    if (!mutex.isLocked && clock() - lastAutoCheck >= 60) scope.launch { checkForUpdates(TriggerType.FOREGROUND) }
  }

  // Starts the download of the latest version once per version, while the dialog is idle.
  fun autoInstall() {
    val info = _state.value.info ?: return
    val version = info.latest ?: return
    // The version is recorded before the launch, so repeated refreshState calls start one download
    // per version.
    if (autoUpdatedVersion == version || installer.getState().value !is Idle) return
    autoUpdatedVersion = version
    logger.info("Updating automatically to $version")
    scope.launch(Dispatchers.Main) { updateDialog.download(info) }
  }

  fun install(update: UpdateInfo) {
    scope.launch { updateDialog.install(update) }
  }

  // The installer under the name the install path gives it, and its calls there: a screen shows, download, install.
  private val updateDialog get() = installer

  private fun Installer.show(screen: UpdateInfo) = resumeInstall(screen)

  // A screen the dialog can show on is registered.
  private val Installer.isShowing: Boolean
    get() = pendingUpdate != null

  private fun Installer.download(info: AppVersionInfo) = start(info, false, pendingUpdate)

  // Downloads the build the last answer names, checks and installs it (at once when it was downloaded already).
  private fun Installer.install(screen: UpdateInfo) {
    val info = _state.value.info ?: return
    start(info, true, screen)
  }

  // At start: the stored answer decides the status again (a snooze may have lapsed) and a build
  // downloaded on an earlier run is offered.
  fun restorePending() {
    refreshState()
    val ready = installer.getState().value as? ReadyToInstall ?: return
    logger.info("Update ${ready.version} was downloaded earlier: ready to install")
  }

  // Deletes what interrupted update downloads left in the cache.
  fun cleanupDownloads() {
    val leftovers =
      context.cacheDir.listFiles()?.filter { it.name.startsWith("yt-dlp-") && it.name.endsWith(".download") }.orEmpty() +
        File(context.cacheDir, "updates").listFiles()?.filter { it.name.endsWith(".part") }.orEmpty()
    for (file in leftovers) file.delete()
    if (leftovers.isNotEmpty()) logger.info("Removed ${leftovers.size} unfinished update downloads")
  }

  // Until a check has succeeded, each new network connection retries it.
  suspend fun watchNetwork() {
    val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return
    callbackFlow {
      val callback =
        object : ConnectivityManager.NetworkCallback() {
          override fun onAvailable(network: Network) {
            trySend(Unit)
          }
        }
      connectivity.registerDefaultNetworkCallback(callback)
      awaitClose { connectivity.unregisterNetworkCallback(callback) }
    }
      .collect { if (!checkCompleted) checkForUpdates(TriggerType.TIMER) }
  }

  // A changed server address is checked at once.
  suspend fun watchSettings() {
    settings.data.map { it.serverUrl }.distinctUntilChanged().drop(1).collect {
      checkForUpdates(TriggerType.MANUAL)
    }
  }

  // Checks every checkAfter seconds of the last answer (21600 without one), an hour after a failure,
  // and never sooner than a minute (TaskCoroutine2 kind 4); the first check is the foreground one
  // setPendingUpdate starts.
  suspend fun pollUpdates() = coroutineScope { TaskCoroutine2(this@UpdateManager, null, null, 4).invoke(this) }

  // Full build: once yt-dlp has started, it updates itself from the release the stored answer names.
  suspend fun checkYtDlp() {
    if (!flavor.isFull) return
    val stored =
      prefs.getString("ytDlp", null)?.let { runCatching { Json.decodeFromString(ReleaseInfo.serializer(), it) }.getOrNull() }
        ?: return
    // A failed start has been logged already; there is nothing to update then.
    if (runCatching { yt.updater.await() }.isFailure) return
    mutex.withLock { updateYtDlp(stored) }
  }

  // A cloud API answer that refuses this version (ApiClient.checkForUpdates) asks for a check now.
  init {
    scope.launch { ApiClient.current.updateChecks.collect { checkForUpdates(TriggerType.MANUAL) } }
  }
}
