/*
 * Application subclass that, in every process except ":crash", installs crash logging, records
 * earlier abnormal exits the OS reports, then builds the core singletons in a fixed order and
 * links them by assigning callbacks. Each lateinit property is set once in onCreate and read
 * elsewhere through the App instance; reading one before its assignment throws. Lambdas let
 * objects built earlier, such as the account, reach ones built later, such as downloads and
 * bookmark sync, at call time. Background work runs on one supervisor scope, so a failing child
 * does not cancel its siblings.
 */
package dev.pridara.videodownloader

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.core.content.edit
import dev.pridara.videodownloader.updates.ApkUpdater
import java.io.File
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.AppBuild
import unnamed.BillingProvider
import unnamed.BookmarkStore
import unnamed.BookmarkSync
import unnamed.BuildFlavor
import unnamed.CloudUploader
import unnamed.ConfigFile
import unnamed.DownloadClient
import unnamed.ErrorReporter
import unnamed.Installer
import unnamed.Integrations
import unnamed.Language
import unnamed.ListFactory
import unnamed.LogLevel
import unnamed.LogRegistry
import unnamed.LogSink
import unnamed.Logger2
import unnamed.NoInstaller
import unnamed.NotificationNotifier
import unnamed.PurchaseManager
import unnamed.Reports
import unnamed.SettingsStore
import unnamed.SupportInfo
import unnamed.SupportSubject
import unnamed.UpdateManager
import unnamed.ViewScope
import unnamed.YtDlpManager

/**
 * DI root + wiring. Holds every core singleton and wires them together.
 */
class App : Application() {
    /**
     * Built from this app on first access, not during onCreate.
     */
    val lifecycle: ViewScope by lazy { ViewScope.of(this) }

    @JvmField
    val flavor: BuildFlavor = AppBuild.FLAVOR

    /** Long-lived scope for app-wide background work. */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The setters are private, so only App assigns these, each within onCreate.
     */
    lateinit var settings: SettingsStore; private set
    lateinit var notifier: NotificationNotifier; private set
    lateinit var ytDlp: YtDlpManager; private set
    lateinit var account: CloudUploader; private set
    lateinit var purchases: PurchaseManager; private set
    lateinit var updates: UpdateManager; private set
    lateinit var downloads: ListFactory; private set
    lateinit var bookmarks: BookmarkStore; private set
    lateinit var bookmarkSync: BookmarkSync; private set
    lateinit var support: Reports; private set

    /**
     * Stays null in the ":crash" process, where onCreate returns first; Reports reads it through a
     * lambda on each call rather than keeping a copy.
     */
    private var logger: LogSink? = null

    /** The same log sink, as the support report (VideoSourceLoader kind 0) reads it. */
    lateinit var logSink: LogSink

    /** The same support reports, as the Java screens and TaskRunner kind 27 read them. */
    lateinit var reports: Reports

    /** The TV player's resume positions. */
    val resumePositions: ConfigFile by lazy { ConfigFile(File(filesDir, "tv_resume.json")) }

    /** Builds a support report for [subject] off the main thread and hands it to the account. */
    suspend fun sendReport(subject: SupportSubject) {
        val flavorId = flavor.id
        val os = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        val device = "${Build.MANUFACTURER} ${Build.MODEL}"
        // Takes the primary subtag of the default locale, so "ru-RU" and "ru_RU" give "ru".
        val primary = Locale.getDefault().toLanguageTag()?.lowercase()?.split('-', '_')?.firstOrNull()
        // Only "ru" selects Russian; any other language, such as "pt" from "pt-BR", falls back to
        // English, giving "ru" or "en".
        val language = (if (primary == "ru") Language.RU else Language.EN).name.lowercase()
        val info = SupportInfo(flavorId, os, device, language)
        // Composing may do file or disk work, so it runs on the IO dispatcher; the report is then
        // submitted from the caller's context.
        val report = withContext(Dispatchers.IO) { subject.compose(info, this@App) }
        account.submitReport(report)
    }

    override fun onCreate() {
        super.onCreate()
        // The crash screen runs in its own ":crash" process; nothing below is set up there.
        if (Application.getProcessName().endsWith(":crash")) return
        // Crash logging first — so anything that fails during wiring below is caught too.
        val sink = LogSink(this)
        logger = sink
        logSink = sink
        LogRegistry.sink = sink
        // The handler present before this one is captured so it can be handed to ErrorReporter.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(ErrorReporter(this, previous))
        // On Android 11+ ask the OS for previous runs that ended without this
        // handler having a say (crash, native crash, ANR, init failure, low
        // memory) and record each of them once.
        if (Build.VERSION.SDK_INT >= 30) {
            val prefs = getSharedPreferences("crash", Context.MODE_PRIVATE)
            // Zero on the first run, so every listed exit with an interesting reason is reported.
            val lastAt = prefs.getLong("lastExit", 0L)
            val interesting = mapOf(
                ApplicationExitInfo.REASON_CRASH to "crash",
                ApplicationExitInfo.REASON_CRASH_NATIVE to "native crash",
                ApplicationExitInfo.REASON_ANR to "not responding (ANR)",
                ApplicationExitInfo.REASON_INITIALIZATION_FAILURE to "initialization failure",
                ApplicationExitInfo.REASON_LOW_MEMORY to "low memory",
            )
            // A pid of 0 and a maximum of 0 ask for all recorded exits of this package; a failing
            // call yields an empty list, so startup continues.
            val exits = runCatching {
                getSystemService(ActivityManager::class.java).getHistoricalProcessExitReasons(
                    packageName, 0, 0
                )
            }.getOrDefault(emptyList())
            // With lastAt at 1000 and exits at 900 and 1500, only the one at 1500 is new; reasons
            // outside the map are ignored.
            val missed = exits.filter { it.timestamp > lastAt && it.reason in interesting }
            for (exit in missed.sortedBy { it.timestamp }) {
                val trace = runCatching {
                    // A missing or unreadable trace gives null, and the entry then carries no
                    // "trace" key; a readable one is cut to 8,000 characters.
                    exit.traceInputStream?.bufferedReader()?.use { it.readText().take(8_000) }
                }.getOrNull()
                Logger2(emptyMap(), "crash").log(
                    LogLevel.ERROR,
                    "A previous run ended: ${interesting[exit.reason]} — ${exit.description ?: ""}",
                    listOfNotNull(
                        "at" to Instant.ofEpochMilli(exit.timestamp).toString(),
                        if (trace != null) "trace" to trace else null,
                    ).toMap()
                )
            }
            // Stores the newest reported timestamp so the next launch skips these exits; when
            // nothing was missed, the stored value is left as is.
            missed.maxOfOrNull { it.timestamp }?.let {
                prefs.edit { putLong("lastExit", it) }
            }
        }

        // Set before any component is built, so the components can use it during construction.
        ApiClient.current = ApiClient("android/${flavor.id}/1.0.330")

        settings = SettingsStore(this)
        notifier = NotificationNotifier(this)
        ytDlp = YtDlpManager(this, appScope)
        account = CloudUploader(this, settings, notifier, flavor)
        // Which billing provider backs Pro in this build.
        val store = when (flavor.ordinal) {
            0 -> when {
                "googleplay" in Integrations.enabled -> BillingProvider.GOOGLE_PLAY
                "yookassa" in Integrations.enabled -> BillingProvider.SITE
                else -> BillingProvider.NONE
            }
            1, 2 -> BillingProvider.SITE
            else -> throw NoWhenBranchMatchedException()
        }
        if (store == BillingProvider.GOOGLE_PLAY) {
            // Store billing start; a failure is logged rather than thrown.
            runCatching { null }.exceptionOrNull()?.let {
                Logger2(emptyMap(), "billing").log(
                    LogLevel.ERROR,
                    "Store billing not started: ${it.javaClass.simpleName}: ${it.message}",
                    emptyMap()
                )
            }
        }
        // Needs the account, so it is created after it and before the download list that reads its
        // Pro state.
        purchases = PurchaseManager(account, store)
        downloads = ListFactory(
            context = this,
            client = DownloadClient(this),
            settings = settings,
            notifier = notifier,
            yt = ytDlp,
            sink = { purchases.isPro },
        )
        downloads.onDownloadFinished = account::downloadFinished
        // The account pulls the current job list on demand instead of holding a copy.
        account.downloadJobs = { downloads.items.value }
        downloads.onDownloadDeleted = account::jobDeleted
        account.onFreeLimitsChanged = { downloads.wake() }
        account.onSubscriptionChanged = { purchases.refresh() }
        // The lambda reads bookmarkSync only when invoked, since that property is assigned further
        // down.
        account.bookmarksChanged = { bookmarkSync.decide("account") }
        account.scope.launch { account.refresh() }
        purchases.connect(this)

        bookmarks = BookmarkStore(File(filesDir, "bookmarks.json"))
        bookmarkSync = BookmarkSync(
            store = bookmarks,
            tokens = account.token,
            access = account::bookmarkAccess,
            scope = appScope,
        )
        account.onSignedOut = bookmarkSync::signedOut
        appScope.launch { bookmarkSync.watch() }
        // Start bookmark sync: fetch the current access, then run the first pass.
        bookmarkSync.currentAccess = bookmarkSync.access()
        bookmarkSync.start()
        bookmarkSync.decide("start")

        support = Reports(
            scope = appScope,
            crash = { logger },
            send = ::sendReport,
            app = this,
        )
        reports = support
        appScope.launch { support.start() }

        Logger2(emptyMap(), "app").log(
            LogLevel.INFO,
            "Launched ru.videotracker.full 1.0.330 (${flavor.id}, Pro: ${store.name.lowercase()})",
            emptyMap()
        )

        // Build the installer now that the log sink exists; if it can't be
        // created, updates fall back to a no-op installer.
        val installerResult = runCatching { ApkUpdater(this, appScope) }
        installerResult.exceptionOrNull()?.let {
            Logger2(emptyMap(), "updates").log(
                LogLevel.ERROR,
                "Installer not started: ${it.javaClass.simpleName}: ${it.message}",
                emptyMap()
            )
        }
        val installer: Installer = installerResult.getOrDefault(NoInstaller)
        updates = UpdateManager(
            context = this,
            settings = settings,
            notifier = notifier,
            yt = ytDlp,
            updater = installer,
            flavor = flavor,
        )
        // Start the update engine and its background watchers.
        updates.lastCheck = updates.lastCheckSource()
        updates.scope.launch { updates.restorePending() }
        // Old downloaded packages are cleaned only when the installer can actually install.
        if (updates.installer.isAvailable()) {
            updates.scope.launch { updates.cleanupDownloads() }
        }
        updates.scope.launch { updates.watchNetwork() }
        updates.scope.launch { updates.watchSettings() }
        updates.scope.launch { updates.pollUpdates() }
        updates.scope.launch { updates.checkYtDlp() }

        // Assigned last; the lambda fetches the account token per request rather than caching one.
        ApiClient.current.tokenProvider = { account.accessToken() }
    }
}
