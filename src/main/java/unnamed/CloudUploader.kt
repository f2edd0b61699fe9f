/*
 * Keeps the signed-in account in one MutableStateFlow of AccountState, which is where observers
 * read account, plan, upload, fetch and cloud-queue status. It mirrors the parts that must survive
 * a restart into the "savezy" SharedPreferences. A collector started in init builds a SavezyClient
 * whenever the trimmed server URL changes, and getSavezyClient suspends until one exists, so
 * account calls wait instead of failing while no URL is set. refreshAccount registers the device,
 * applies account and plan, then lists files and devices and resumes cut-off uploads; onResume and
 * awaitRefresh decide when it runs. Uploads are coroutines keyed by download-job id in jobs, cloud
 * downloads drain one at a time from a queue guarded by planLock, and server-side fetches are
 * polled by a watch job guarded by stateLock.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import dev.pridara.videodownloader.App
import dev.pridara.videodownloader.core.savezy.SavezyClient
import dev.pridara.videodownloader.core.savezy.SavezyException
import dev.pridara.videodownloader.downloads.DownloadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import unnamed.sharedJson as appJson
import unnamed.Job as DownloadJob
import unnamed.CloudLink as FileLink
import unnamed.CloudList as FileList
import unnamed.StorageInfo as StorageUsage
import unnamed.QuotaState as StorageState
import unnamed.BlockInfo as AccountBlock
import unnamed.DownloadStatus as FetchStatus
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.job
import unnamed.SettingsStore as SettingsRepository
import unnamed.NotificationNotifier as SavedFileHandler
import unnamed.BuildFlavor as AppInfo
import unnamed.Logger2 as Logger
import unnamed.HttpTransport as CloudTransport
import unnamed.CloudQueue as CloudDownloadQueue
import unnamed.User as AccountInfo
import unnamed.ItemEntry as CloudDownload
import unnamed.PlanInfo as StoredPlan
import unnamed.DownloadStatus2 as JobStatus

/**
 * Keeps the Savezy account state and moves files between this device and the
 * user's cloud: uploads of finished downloads, server-side fetches and
 * downloads of cloud files back to the device.
 */
class CloudUploader(
    val app: App,
    val settingsRepository: SettingsRepository,
    val savedFileHandler: SavedFileHandler,
    val appInfo: AppInfo,
) {
    /**
     * Invoked by onPlanChanged before the other plan callbacks; a no-op until App sets it.
     */
    var onFreeLimitsChanged: () -> Unit = {}
    /**
     * Target of the plan, storage and trial notices. It starts as the constructor's handler, and
     * when set to null those notices are skipped through the ?. calls.
     */
    var notifier: SavedFileHandler? = savedFileHandler
    /**
     * Invoked at the end of signOut, after state and prefs have been cleared.
     */
    var onSignedOut: () -> Unit = {}
    /**
     * The single worker that drains cloudQueue. It is read and written only under planLock, and
     * the worker sets it back to null itself when no QUEUED item remains, so queueCloudDownloads
     * knows it must start a new one.
     */
    var cloudQueueJob: Job? = null
    /**
     * The refresh shared by awaitRefresh callers; guarded by stateLock and replaced once it is no
     * longer active.
     */
    var refreshDeferred: Deferred<Unit>? = null

    /**
     * The browser sign-in waiting for its callback; onResume drops it when the app returns more
     * than 1500 ms after signInStartedAt without a result.
     */
    @Volatile
    var pendingSignIn: PendingSignIn? = null

    /**
     * Wall-clock millis when the sign-in started, compared in onResume against the 1500 ms grace.
     */
    @Volatile
    var signInStartedAt: Long = 0L

    /**
     * True between onResume and onPause; resumeInterruptedUploads resumes nothing while it is
     * false.
     */
    @Volatile
    var inForeground = false
    /**
     * Poller of server-side fetches, cancelled and replaced under stateLock by scheduleFetchWatch
     * and cleared in onPause.
     */
    var fetchWatchJob: Job? = null
    /**
     * Runs awaitRefresh for the current foreground session; onResume cancels the previous one
     * before launching a new one.
     */
    var foregroundJob: Job? = null

    val appLogger = LogSink(app)
    val transport = CloudTransport()
    /**
     * SupervisorJob, so one failing child such as an upload or a refresh does not cancel the
     * others; work runs on the IO dispatcher unless a call switches.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val accountLogger = Logger(emptyMap(), "account")
    /**
     * Mode 0 is Context.MODE_PRIVATE. All keys this class reads and writes live in this one file.
     */
    val prefs: SharedPreferences = app.getSharedPreferences("savezy", 0)
    /**
     * Serializers for the JSON strings kept in prefs: string-to-string maps (uploaded,
     * localCopies, cloudFetched), job id to PartialUpload, and id to Long for localCopiesAt.
     */
    val stringMapSerializer = MapSerializer(String.serializer(), String.serializer())
    val partialUploadsSerializer = MapSerializer(String.serializer(), PartialUpload.serializer())
    val localCopiesSerializer = MapSerializer(String.serializer(), Long.serializer())
    /**
     * Running upload coroutines by download-job id. startUpload adds them; stopUpload, jobDeleted,
     * deleteAccount and each run's own finally remove them.
     */
    val jobs = ConcurrentHashMap<String, Job>()
    /**
     * Flips to true once, so interrupted uploads are resumed at most once per process however
     * often resumeInterruptedUploads is called.
     */
    val uploadsResumed = AtomicBoolean(false)
    /**
     * Guards cloudQueueJob and the read-modify-write of cloudQueue, so a worker picking its next
     * item and new queuing or stopping do not interleave.
     */
    val planLock = Any()
    val clientFlow = MutableStateFlow<SavezyClient?>(null)
    /**
     * Guards fetchWatchJob, foregroundJob and refreshDeferred.
     */
    val stateLock = Any()
    /**
     * Takes the clock as a function. onResume asks it whether the last refresh is dirty or stale,
     * and refreshAccount marks a generation refreshed only after succeeding.
     */
    val refreshTracker = RefreshTracker { System.currentTimeMillis() }
    /**
     * Assigned in init from prefs; changes go through update, so concurrent transforms retry
     * instead of overwriting each other.
     */
    val mutableState: MutableStateFlow<AccountState>

    /**
     * Rebuilds the persisted part of the state. A JSON value that fails to decode falls back to
     * null or an empty map instead of failing construction.
     */
    init {
        val deviceId = prefs.getString("deviceId", null)
        val plan = prefs.getString("plan", null)?.let {
            runCatching { appJson.decodeFromString(StoredPlan.serializer(), it) }.getOrNull()
        }
        // takeIf turns the 0L default of a missing key into null.
        val planFetchedAt = prefs.getLong("planFetchedAt", 0L).takeIf { it > 0L }
        val uploaded = loadStringMap("uploaded")
        val partialUploads = prefs.getString("partialUploads", null)?.let {
            runCatching { appJson.decodeFromString(partialUploadsSerializer, it) }.getOrNull()
        } ?: emptyMap()
        val localCopies = loadStringMap("localCopies")
        val localCopiesAt = prefs.getString("localCopiesAt", null)?.let {
            runCatching { appJson.decodeFromString(localCopiesSerializer, it) }.getOrNull()
        } ?: emptyMap()
        val cloudFetched = loadStringMap("cloudFetched")
        val trialBannerClosedFor = prefs.getLong("trialBannerClosedFor", 0L).takeIf { it > 0L }
        val accountBlock = prefs.getString("accountBlock", null)?.let {
            runCatching { appJson.decodeFromString(AccountBlock.serializer(), it) }.getOrNull()
        }
        // Positional arguments of AccountState: apart from the values read above, everything
        // starts empty, false or null, with a fresh CloudDownloadQueue.
        mutableState = MutableStateFlow(
            AccountState(
                false, null, plan, planFetchedAt, emptyList(), null, emptyList(), false, null, uploaded,
                emptyMap(), partialUploads, emptyMap(), emptySet(), CloudDownloadQueue(), localCopies,
                localCopiesAt, emptySet(), deviceId, emptyList(), cloudFetched, trialBannerClosedFor, accountBlock,
            )
        )
    }

    /**
     * Read-only view for observers; writes go through mutableState or updateState.
     */
    val state: StateFlow<AccountState> = mutableState.asStateFlow()
    /**
     * Supplied by App; returns the current download jobs so uploads can be resumed or restarted by
     * id.
     */
    var downloadJobs: () -> List<DownloadJob> = { emptyList() }
    val fileHandler = savedFileHandler

    /** The cloud file a download was uploaded to; null while it is not in the cloud. */
    val DownloadJob.cloudFileId: String? get() = state.value.uploaded[id]

    /** Continues uploads that were cut off (not stopped by the user), once per process. */
    fun resumeInterruptedUploads() {
        // One snapshot, so all checks below see the same state.
        val current = state.value
        // Candidates are unfinished uploads the user did not pause that are neither running nor
        // marked failed.
        val interrupted = current.partialUploads.filter { (jobId, partial) ->
            !partial.paused && !current.uploading.containsKey(jobId) && !current.failedUploads.containsKey(jobId)
        }
        // Foreground, signed in, Pro, not blocked and a loaded account must all hold; otherwise
        // the once-flag below stays unset and a later call can still resume.
        if (interrupted.isNotEmpty() && inForeground && current.signedIn && current.isPro() &&
            !current.isBlocked() && current.account != null
        ) {
            // compareAndSet lets only one caller through even when onResume and refreshAccount
            // call in concurrently.
            if (uploadsResumed.compareAndSet(false, true)) {
                // Only completed downloads not yet in the cloud qualify; a job whose upload
                // finished meanwhile has a cloudFileId and is skipped.
                val toResume = downloadJobs().filter {
                    interrupted.containsKey(it.id) && it.cloudFileId == null && it.status == JobStatus.COMPLETED
                }
                for (job in toResume) {
                    accountLogger.log(LogLevel.INFO, "Upload was cut off: continuing", mapOf("jobId" to job.id))
                    // startUpload ignores a job that is already in uploading, so a duplicate start
                    // does not run twice.
                    startUpload(job)
                }
            }
        }
    }

    /**
     * Copies the HTTP body to the part file in 64 KiB reads. It checks cancellation before each
     * read so a stopped queue ends the copy promptly, and publishes progress through
     * withDownloadProgress.
     */
    fun copyWithProgress(input: InputStream, output: FileOutputStream, file: CloudFile, context: CoroutineContext) {
        val buffer = ByteArray(65536)
        // Progress goes out about every 1% of the file, but not more often than every 256 KiB.
        var step = file.size / 100L
        // Example: a 100,000,000-byte file gives a 1,000,000-byte step; a 10,000,000-byte file
        // gives 100,000, raised to 262144. A file of size 0 also ends up at 262144.
        if (step < 262144L) {
            step = 262144L
        }
        var copied = 0L
        var reported = 0L
        while (true) {
            context.ensureActive()
            val read = input.read(buffer)
            // read returns -1 at end of stream. Bytes copied after the last reported step are not
            // published here as progress.
            if (read < 0) {
                return
            }
            output.write(buffer, 0, read)
            copied += read
            // Reports once at least one step has been copied since the last report, so the number
            // of updates follows the file size, not the count of buffer reads.
            if (copied - reported >= step) {
                updateState { it.withDownloadProgress(file, copied) }
                reported = copied
            }
        }
    }

    /**
     * Written asynchronously with apply; callers pass the state map right after updating it.
     */
    fun saveStringMap(map: Map<String, String>, key: String) {
        val editor = prefs.edit()
        editor.putString(key, appJson.encodeToString(stringMapSerializer, map))
        editor.apply()
    }

    /**
     * Persists the in-memory partialUploads so cut-off uploads can continue after a restart;
     * called after each state change that touches them.
     */
    fun savePartialUploads() {
        val editor = prefs.edit()
        editor.putString("partialUploads", appJson.encodeToString(partialUploadsSerializer, state.value.partialUploads))
        editor.apply()
    }

    /**
     * Persists localCopiesAt; localCopies itself is written separately with saveStringMap.
     */
    fun saveLocalCopiesAt() {
        val editor = prefs.edit()
        editor.putString("localCopiesAt", appJson.encodeToString(localCopiesSerializer, state.value.localCopiesAt))
        editor.apply()
    }

    /**
     * Suspends until a client exists; errors from the client propagate to the caller.
     */
    suspend fun deleteCloudFile(fileId: String) {
        getSavezyClient().deleteFile(fileId)
    }

    suspend fun currentUserId() = getSavezyClient().fetchProfile().id

    /**
     * Returns Created with the URL, ProRequired when the server answers pro_required, and
     * otherwise Failed after a toast with the error text.
     */
    suspend fun createShareLink(fileId: String): ShareLinkResult {
        return try {
            val link = getSavezyClient().createShareLink(fileId)
            val result = ShareLinkCreated(link.url)
            accountLogger.log(LogLevel.INFO, "Share link made", mapOf("fileId" to fileId))
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (e is SavezyException.Http && e.errorCode == "pro_required") {
                accountLogger.log(LogLevel.INFO, "Share link: Pro required", mapOf("fileId" to fileId))
                // The server says Pro is needed, so the local plan may be out of date; a
                // background refresh runs without delaying the result.
                scope.launch { refreshAccount() }
                ShareLinkProRequired
            } else {
                notifyUser(e.message ?: e.javaClass.simpleName)
                accountLogger.log(LogLevel.WARNING, "Share link failed: " + e.message, mapOf("fileId" to fileId))
                ShareLinkFailed
            }
        }
    }

    /**
     * A null message clears the shown error.
     */
    fun setError(message: String?) {
        mutableState.update { it.copy(message = message) }
    }

    /**
     * Ignored while busy, so repeated taps launch one sign-in. busy is set before launching, and
     * onResume clears it when the browser returns without a result.
     */
    fun signIn(activity: Activity) {
        if (state.value.busy) {
            return
        }
        mutableState.update { it.copy(busy = true, message = null) }
        scope.launch(block = TaskCoroutine2(this, activity, null, 1))
    }

    /** The Pro paywall: Pro belongs to an account, so a signed-out user signs in first; a signed-in one goes on to the purchase. */
    fun showPaywall(activity: Activity) {
        accountLogger.info("Paywall shown")
        if (state.value.isSignedIn) app.purchases.launchPurchase(activity) else signIn(activity)
    }

    /**
     * Fire-and-forget; unlike awaitRefresh, it does not join a refresh that is already running.
     */
    fun refreshPlan() {
        scope.launch { refreshAccount() }
    }

    /**
     * Asks the content provider for the _size column. A null cursor or no row gives 0, which
     * listCloudFiles treats as a local copy that is gone.
     */
    fun getFileSize(uri: Uri): Long {
        val cursor = app.contentResolver.query(uri, arrayOf("_size"), null, null, null) ?: return 0L
        return cursor.use { if (it.moveToFirst()) it.getLong(0) else 0L }
    }

    /**
     * Checks run in the order signed in, not blocked, Pro, so a signed-out user gets NotSignedIn
     * whatever the stored plan says.
     */
    suspend fun startCloudFetch(request: FetchRequest): FetchResult {
        val current = state.value
        if (!current.signedIn) {
            return FetchNotSignedIn
        }
        if (current.isBlocked()) {
            return FetchAccountBlocked
        }
        if (!current.isPro()) {
            return FetchProRequired
        }
        val pageUrl = request.pageUrl
        // Example: a page URL with "?x=1#t" after its path is logged up to the "?"; a URL without
        // "?" is cut at "#" only.
        val queryStart = pageUrl.indexOf('?')
        // Logged without the query and fragment.
        val fields = mapOf(
            "pageURL" to if (queryStart < 0) pageUrl.substringBefore('#') else pageUrl.substring(0, queryStart)
        )
        // On success the new fetch goes to the head of cloudFetches and polling restarts so its
        // status is followed.
        return try {
            val fetch = getSavezyClient().startFetch(request)
            val cookies = request.cookies
            accountLogger.log(
                LogLevel.INFO,
                "Cloud fetch " + fetch.id + " queued: " + request.title + ", " + (cookies?.size ?: 0) + " cookies",
                fields,
            )
            updateState { it.copy(cloudFetches = listOf(fetch) + it.cloudFetches) }
            // force cancels any running watch so polling starts over with the new fetch included.
            scheduleFetchWatch(true)
            FetchOk
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleFetchError("Cloud fetch not started", e, fields)
        }
    }

    suspend fun fetchUsage() = getSavezyClient().fetchUsage()

    /**
     * The handle is removed first, so the run's own finally finds nothing to remove.
     * withUploadStopped then updates the state, which is persisted before the coroutine is
     * cancelled. The logged progress is whatever partialUploads last held.
     */
    fun stopUpload(jobId: String) {
        val job = jobs.remove(jobId)
        updateState { it.withUploadStopped(jobId) }
        savePartialUploads()
        job?.cancel()
        val partial = state.value.partialUploads[jobId]
        accountLogger.log(
            LogLevel.INFO,
            "Upload stopped at " + (partial?.progress ?: 0) + "%",
            mapOf("jobId" to jobId),
        )
    }

    suspend fun fetchDownloadUrl(fileId: String): FileLink {
        return getSavezyClient().getDownloadLink(fileId)
    }

    /**
     * Empty messages are dropped. The toast is posted on the main dispatcher because callers run
     * on IO coroutines.
     */
    fun notifyUser(message: String) {
        if (message.isEmpty()) {
            return
        }
        scope.launch(Dispatchers.Main) { Toast.makeText(app, message, Toast.LENGTH_LONG).show() }
    }

    /**
     * MutableStateFlow.update retries the transform under contention, so a transform can run more
     * than once and only its last run counts.
     */
    fun updateState(transform: (AccountState) -> AccountState) {
        mutableState.update(transform)
    }

    /**
     * A job without a file is only logged. Otherwise the job is claimed in state, partialUploads
     * is persisted, the download service is started, and a lazy upload coroutine is registered in
     * jobs before it starts, so a stop right after can find and cancel it.
     */
    fun startUpload(job: DownloadJob) {
        val title = job.title
        val fileUri = job.fileUri
        if (fileUri != null) {
            val uri = Uri.parse(fileUri)
            val jobId = job.id
            // A child logger that adds the jobId field to the account logger's fields and tag.
            val logger = Logger(accountLogger.fields + mapOf("jobId" to jobId), accountLogger.tag)
            var started = false
            // Claims the job atomically: started comes from the last, successful run of the
            // transform, so two concurrent calls for one job cannot both go on.
            updateState { current ->
                started = !current.uploading.containsKey(jobId)
                if (started) current.withUploadStarted(jobId) else current
            }
            if (!started) {
                return
            }
            savePartialUploads()
            // A saved partial upload supplies the cloud id to continue from; without one the
            // upload starts from the beginning.
            val partial = state.value.partialUploads[jobId]
            val message = if (partial != null) {
                "Continuing the upload from " + partial.progress + "%: " + title
            } else {
                "Uploading to the cloud: $title"
            }
            logger.log(LogLevel.INFO, message, emptyMap())
            startDownloadService()
            // LAZY so the handle is in jobs before any of the upload's code runs.
            val upload = scope.launch(start = CoroutineStart.LAZY) {
                try {
                    // getFileSize returns 0 when the provider reports no size.
                    val size = getFileSize(uri)
                    val mimeType = app.contentResolver.getType(uri) ?: "application/octet-stream"
                    // Receives part-id and byte progress from the client, together with this
                    // coroutine's Job.
                    val progress = ProgressUpdater(this@CloudUploader, jobId, coroutineContext.job, size, null)
                    // The input stream is passed as a factory, so the client opens it itself; an
                    // unreadable uri throws IOException, which is handled below as a failed
                    // upload.
                    val fileId = getSavezyClient().uploadFile(
                        state.value.deviceId.orEmpty(), job.fileName ?: title, size, mimeType,
                        { app.contentResolver.openInputStream(uri) ?: throw IOException("Cannot read $uri") },
                        partial?.id, logger,
                        { id, sent -> progress.invoke(id, sent) },
                        { sent -> progress.invoke(null, sent) },
                    )
                    // Records the cloud file id against the job, then persists uploaded and
                    // partialUploads.
                    updateState { it.withUploadFinished(jobId, fileId) }
                    saveStringMap(state.value.uploaded, "uploaded")
                    savePartialUploads()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    logger.log(LogLevel.WARNING, "Upload failed: " + e.message, emptyMap())
                    uploadFailed(jobId, e)
                } finally {
                    // Only this run's own handle: an Upload tapped again at once may have put a new run there.
                    jobs.remove(jobId, coroutineContext.job)
                }
            }
            jobs[jobId] = upload
            upload.start()
            return
        }
        accountLogger.log(LogLevel.WARNING, "Not uploading: the job has no file", mapOf("jobId" to job.id))
    }

    /** Set by [persistJobs]; the PersistTask an upload's progress launches writes the unfinished uploads then. */
    val persistRequested = AtomicBoolean(false)

    /** An upload's progress (ProgressUpdater): the ratio and, once the cloud file is known, the unfinished part to resume from. */
    fun publish(event: TaskProgressEvent) {
        // The ratio is capped at 1.0 before scaling: 0.427 gives 42, and anything above 1 gives
        // 100.
        val percent = (minOf(event.ratio, 1.0) * 100).toInt()
        // The part to store takes this event's stage if present, else the id already stored. With
        // neither there is nothing to resume from and the lambda returns null. Stored parts are
        // never marked paused here.
        val part = { current: Any? -> (event.update.stage ?: (current as PartialUpload?)?.id)?.let { PartialUpload(it, percent, false) } }
        updateState(PartialUploadUpdater(event.jobId, part, event.ratio) as (AccountState) -> AccountState)
    }

    fun persistJobs() = persistRequested.set(true)

    /**
     * A failed upload: without Pro it waits as an offer (ActionReducer kind 5) while the plan is read again; a full cloud
     * drops its unfinished part (kind 6, "The cloud is full"); any other error, a blocked account's too (whose block the
     * client reads and hands to StateUpdater kind 5), is kept as "Not uploaded to the cloud: …" (StateUpdater kind 9).
     */
    fun uploadFailed(jobId: String, error: Exception) {
        // Only HTTP errors carry a server error code; any other exception gives null and falls to
        // the generic branch.
        val code = (error as? SavezyException.Http)?.errorCode
        val reducer: Function1<*, *> = when (code) {
            "pro_required" -> ActionReducer(jobId, 5)
            "cloud_full" -> ActionReducer(jobId, 6)
            else -> StateUpdater(jobId, error, 9)
        }
        // The chosen reducer is applied, then partialUploads is persisted so a dropped or kept
        // part also holds after a restart.
        updateState(reducer as (AccountState) -> AccountState)
        savePartialUploads()
        // Only a missing Pro triggers a refresh, since the plan may have lapsed on the server.
        if (code == "pro_required") {
            scope.launch { refreshAccount() }
        }
    }

    /**
     * Persists plan, fetch time and block, updates state, then either clears cloud data for a
     * blocked account or applies its storage. A change of plan tier fires onPlanChanged, and
     * losing Pro without a block also sends a notice.
     */
    fun applyAccountInfo(account: AccountInfo) {
        // Taken before any update, so the comparison below sees the old plan.
        val previousPlan = state.value.effectivePlan()
        val wasBlocked = state.value.accountBlock != null
        val block = account.block
        val planInfo = account.planInfo
        val trial = planInfo.trial
        val plan = planInfo
        // Seconds, the unit of the plan's expiresAt that maybeRemindTrial compares against.
        val now = System.currentTimeMillis() / 1000L
        val editor = prefs.edit()
        editor.putString("plan", appJson.encodeToString(StoredPlan.serializer(), plan))
        editor.putLong("planFetchedAt", now)
        // A lifted block is removed from prefs, so a restart does not show it again.
        if (block != null) {
            editor.putString("accountBlock", appJson.encodeToString(AccountBlock.serializer(), block))
        } else {
            editor.remove("accountBlock")
        }
        editor.apply()
        mutableState.update { it.copy(account = account, plan = plan, planFetchedAt = now, accountBlock = block) }
        // A blocked account shows no cloud files, storage, devices or fetches.
        if (block != null) {
            if (!wasBlocked) {
                accountLogger.warn("Account blocked: the plan, the cloud and other devices are off until it is lifted")
            }
            mutableState.update {
                it.copy(cloudFiles = emptyList(), storage = null, devices = emptyList(), cloudFetches = emptyList())
            }
        } else {
            if (wasBlocked) {
                accountLogger.info("Account block lifted")
            }
            applyStorage(account.storage)
        }
        val newPlan = state.value.effectivePlan()
        // Example: Pro to Free fires onPlanChanged and, without a block, the Pro-ended notice;
        // Free to Pro fires only onPlanChanged.
        if (previousPlan != newPlan) {
            accountLogger.info("Plan: " + newPlan.name.lowercase(Locale.ROOT) + (if (trial) " (trial)" else ""))
            onPlanChanged()
            // Pro that ends because the account was blocked gets no Pro-ended notice.
            if (previousPlan == PlanTier.PRO && block == null) {
                val text = when (appStrings().language) {
                    Language.EN -> "Pro has ended: one download at a time again; the cloud is download and delete only."
                    Language.RU -> ""
                }
                scope.launch { notifier?.notify("Free", text) }
            }
        }
        // Runs after every account update, so a newly started or extended trial can be reminded.
        maybeRemindTrial()
    }

    /**
     * Replaces the cloud list through withCloudFiles, given the ids of all files and of those
     * stored. It then persists the maps it may have changed and applies the list's storage.
     */
    fun applyListResult(list: FileList) {
        val allIds = list.files.map { it.id }.toSet()
        val storedIds = list.files.filter { it.isStored() }.map { it.id }.toSet()
        updateState { it.withCloudFiles(list, storedIds, allIds) }
        saveStringMap(state.value.uploaded, "uploaded")
        savePartialUploads()
        applyStorage(list.storage)
    }

    /**
     * Keeps the last storage state name in prefs across restarts, so the almost-full notice tracks
     * transitions into WARN rather than each refresh.
     */
    fun applyStorage(storage: StorageUsage) {
        val previous = prefs.getString("storageState", null)
        val editor = prefs.edit()
        val limit = storage.limit
        editor.putString("storageState", storage.state.name)
        editor.apply()
        mutableState.update { it.copy(storage = storage) }
        // Warn once when the cloud first gets close to full.
        if (limit > 0L && storage.state == StorageState.WARN && previous != "WARN") {
            val title = when (appStrings().language) {
                Language.EN -> "The cloud is almost full"
                Language.RU -> "\u041e\u0431\u043b\u0430\u043a\u043e \u043f\u043e\u0447\u0442\u0438 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043e"
            }
            val strings = appStrings()
            val used = formatBytes(app, storage.used)
            val total = formatBytes(app, limit)
            val text = when (strings.language) {
                Language.EN -> "Cloud: " + used + "" + total
                Language.RU -> "\u041e\u0431\u043b\u0430\u043a\u043e: " + used + "" + total
            }
            scope.launch { notifier?.notify(title, text) }
        }
    }

    /**
     * Runs on each return to the foreground: it clears an abandoned sign-in, reminds about the
     * trial, resumes cut-off uploads and relists cloud files. It then refreshes or restarts fetch
     * polling depending on the refresh tracker.
     */
    fun onResume() {
        // The browser came back without finishing the sign-in.
        if (pendingSignIn != null && System.currentTimeMillis() - signInStartedAt > 1500L) {
            pendingSignIn = null
            val editor = prefs.edit()
            editor.remove("pendingSignIn")
            editor.apply()
            mutableState.update { it.copy(busy = false) }
            accountLogger.info("Sign-in cancelled")
        }
        inForeground = true
        maybeRemindTrial()
        resumeInterruptedUploads()
        scope.launch { listCloudFiles() }
        val fetchesActive = state.value.cloudFetches.any { it.status.isActive() }
        // CHECK when the tracker is dirty or stale; otherwise polling is restarted only if some
        // fetch is still active.
        val action = if (!refreshTracker.dirty && !refreshTracker.isStale()) {
            if (fetchesActive) ResumeAction.WATCH_FETCHES else ResumeAction.NOTHING
        } else {
            ResumeAction.CHECK
        }
        when (action) {
            ResumeAction.CHECK -> scope.launch { refreshAccount() }
            ResumeAction.WATCH_FETCHES -> scheduleFetchWatch(true)
            ResumeAction.NOTHING -> {}
        }
        // A new awaitRefresh per foreground session; it joins a refresh already running instead of
        // starting another.
        synchronized(stateLock) {
            foregroundJob?.cancel()
            foregroundJob = scope.launch { awaitRefresh() }
        }
    }

    /**
     * Stops polling and the foreground refresh while in the background; uploads and cloud
     * downloads are not stopped here.
     */
    fun onPause() {
        inForeground = false
        synchronized(stateLock) {
            fetchWatchJob?.cancel()
            fetchWatchJob = null
            foregroundJob?.cancel()
            foregroundJob = null
        }
    }

    /**
     * Cloud counts as enabled only for a Pro account that is not blocked; the id is null until an
     * account is loaded.
     */
    fun summary(): AccountSummary {
        val current = state.value
        val signedIn = current.signedIn
        val cloudEnabled = current.isPro() && !current.isBlocked()
        return AccountSummary(current.account?.id, signedIn, cloudEnabled)
    }

    /** Stops the running cloud downloads and forgets the ones still queued. */
    fun stopCloudDownloads() {
        // Under planLock, so a worker picking its next item sees either the old items or the
        // emptied list; the queue's details are kept.
        synchronized(planLock) {
            cloudQueueJob?.cancel()
            cloudQueueJob = null
            mutableState.update { it.copy(cloudQueue = CloudDownloadQueue(emptyList(), it.cloudQueue.details, null)) }
        }
    }

    /**
     * The saved part's upload id is read before stopUpload runs. The server-side part is then
     * aborted, with a 404 counted as done, the local part is forgotten, and the job uploads again
     * from the beginning.
     */
    fun restartUpload(jobId: String) {
        val uploadId = state.value.partialUploads[jobId]?.uploadId
        stopUpload(jobId)
        scope.launch {
            if (uploadId != null) {
                ignoreNotFound { getSavezyClient().abortUpload(uploadId) }
            }
            updateState { it.copy(partialUploads = it.partialUploads - jobId) }
            savePartialUploads()
            // The job may have been deleted meanwhile; then nothing restarts.
            downloadJobs().firstOrNull { it.id == jobId }?.let { startUpload(it) }
        }
    }

    /** Forgets the signed-in account; the downloads themselves are untouched. */
    fun signOut() {
        // Read before the state is cleared; only a Pro sign-out fires onPlanChanged.
        val wasPro = state.value.isPro()
        // Cloud downloads need the account, so they stop first.
        stopCloudDownloads()
        mutableState.update {
            it.copy(
                signedIn = false,
                account = null,
                plan = null,
                planFetchedAt = null,
                cloudFiles = emptyList(),
                storage = null,
                devices = emptyList(),
                deviceId = null,
                cloudFetches = emptyList(),
                accountBlock = null,
            )
        }
        // Only per-account keys are removed; the uploaded, partialUploads, localCopies and
        // cloudFetched maps stay in prefs and in state. deleteAccount clears three of them itself.
        val editor = prefs.edit()
        for (key in listOf("deviceId", "plan", "planFetchedAt", "storageState", "accountBlock")) {
            editor.remove(key)
        }
        editor.apply()
        if (wasPro) {
            onPlanChanged()
        }
        onSignedOut()
    }

    /**
     * Suspends until the settings collector has built a client for a non-empty server URL; with no
     * URL set, callers wait until cancelled.
     */
    suspend fun getSavezyClient(): SavezyClient = clientFlow.filterNotNull().first()

    /**
     * Deletes the account on the server, then resets this device.
     * False when the account could not be deleted.
     */
    suspend fun deleteAccount(): Boolean {
        // Refused while signed out or while another account operation is busy.
        val current = state.value
        if (!current.signedIn || current.busy) {
            return false
        }
        mutableState.update { it.copy(busy = true, message = null) }
        try {
            getSavezyClient().deleteAccount()
        } catch (e: CancellationException) {
            mutableState.update { it.copy(busy = false) }
            throw e
        } catch (e: Exception) {
            // Collects the message, the HTTP status and the server's correlation id when present,
            // for the error shown and logged.
            val http = e as? SavezyException.Http
            val message = e.message ?: e.javaClass.simpleName
            val status = if (http != null) "HTTP " + http.statusCode else null
            val correlation = http?.details?.correlationId?.let { "correlation id: $it" }
            val details = listOfNotNull(message, status, correlation).joinToString("")
            accountLogger.log(LogLevel.ERROR, "Account deletion failed: $details", emptyMap())
            updateState { it.copy(busy = false, message = details) }
            return false
        }
        // signOut runs first, so account state is gone before the upload data is wiped.
        signOut()
        // Iterates a snapshot of the keys; each running upload is removed and cancelled.
        for (jobId in jobs.keys.toList()) {
            jobs.remove(jobId)?.cancel()
        }
        // Unlike signOut, deletion also forgets uploads and server-fetched files, in state and in
        // prefs.
        updateState {
            it.copy(
                busy = false,
                uploaded = emptyMap(),
                uploading = emptyMap(),
                partialUploads = emptyMap(),
                cloudFetched = emptyMap(),
            )
        }
        val editor = prefs.edit()
        for (key in listOf("uploaded", "partialUploads", "cloudFetched")) {
            editor.remove(key)
        }
        editor.apply()
        accountLogger.info("Account deleted; signed out, Free")
        return true
    }

    /** The device name, for labelling this device in the account. */
    fun getDeviceName(): String {
        // Uses the Global device_name setting when it can be read and is not blank; otherwise
        // manufacturer and model.
        val name = runCatching { Settings.Global.getString(app.contentResolver, "device_name") }.getOrNull()
        if (name != null) {
            val usable = if (name.isNotBlank()) name else null
            if (usable != null) {
                return usable
            }
        }
        return Build.MANUFACTURER + " " + Build.MODEL
    }

    /**
     * Appends the files as QUEUED items, keeping the queue's start time if one is set, and starts
     * a worker if none is running. The worker takes the first QUEUED item under planLock, marks it
     * RUNNING and downloads it outside the lock, repeating until none remain.
     */
    fun queueCloudDownloads(downloads: List<CloudFile>) {
        if (downloads.isEmpty()) {
            return
        }
        synchronized(planLock) {
            updateState { it.copy(cloudQueue = CloudDownloadQueue.copy(it.cloudQueue, it.cloudQueue.items + downloads.map { file -> CloudDownload(file, 0L, ItemsState.QUEUED) }, null, it.cloudQueue.startedAt ?: System.currentTimeMillis(), 2)) }
            if (cloudQueueJob == null) {
                cloudQueueJob = scope.launch {
                    while (true) {
                        val next = synchronized(planLock) {
                            val queued = state.value.cloudQueue.items.filter { it.state == ItemsState.QUEUED }
                            if (queued.isEmpty()) {
                                // Cleared in the same locked step that finds no QUEUED item. A
                                // concurrent queueCloudDownloads therefore either sees the old
                                // worker, which will pick its items up, or sees null and starts a
                                // new worker.
                                cloudQueueJob = null
                                null
                            } else {
                                updateState {
                                    it.copy(cloudQueue = CloudDownloadQueue.copy(it.cloudQueue, it.cloudQueue.items.map { item -> if (item === queued.first()) CloudDownload.copy(item, 0L, ItemsState.RUNNING, 3) else item }, null, null, 6))
                                }
                                queued.first()
                            }
                        } ?: break
                        // Runs outside the lock so queuing and stopping are not blocked by a
                        // download. downloadFileToDevice records failures per item instead of
                        // throwing them, so the loop goes on.
                        downloadFileToDevice(next)
                    }
                }
            }
        }
        accountLogger.info("Cloud downloads queued: " + downloads.size)
        startDownloadService()
    }

    /**
     * Dispatches on the action's ordinal: 0 pauses, 1 resumes, 2 deletes the fetch on the server
     * and drops it from state. On failure it returns handleFetchError's result and also toasts for
     * a plain failure, a blocked site or an unreachable site.
     */
    suspend fun runFetchAction(fetchId: String, action: FetchAction): FetchResult {
        val fields = mapOf("fetchId" to fetchId)
        try {
            val client = getSavezyClient()
            when (action.ordinal) {
                0 -> client.pauseFetch(fetchId)
                1 -> client.resumeFetch(fetchId)
                2 -> {
                    client.deleteFetch(fetchId)
                    updateState { current -> current.copy(cloudFetches = current.cloudFetches.filter { it.id != fetchId }) }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            accountLogger.log(LogLevel.INFO, "Cloud fetch " + action.name.lowercase(Locale.ROOT), fields)
            // force restarts polling so the changed status shows without waiting for the old
            // watch.
            scheduleFetchWatch(true)
            return FetchOk
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val result = handleFetchError("Cloud fetch " + action.name.lowercase(Locale.ROOT) + " failed", e, fields)
            if (result is FetchFailed) {
                notifyUser(result.message)
            }
            if (result == FetchSiteBlocked) {
                notifyUser(
                    when (deviceLanguage()) {
                        Language.EN -> "Video Tracker does not download videos from this site."
                        Language.RU -> "\u041d\u0430 \u044d\u0442\u043e\u043c \u0441\u0430\u0439\u0442\u0435 Video Tracker \u0432\u0438\u0434\u0435\u043e \u043d\u0435 \u0441\u043a\u0430\u0447\u0438\u0432\u0430\u0435\u0442."
                    }
                )
            }
            if (result == FetchSiteUnreachable) {
                notifyUser(
                    when (deviceLanguage()) {
                        Language.EN -> "The Video Tracker server cannot open this site \u2014 it is not reachable from the server's country. Download the video on this device."
                        Language.RU -> "\u0421\u0435\u0440\u0432\u0435\u0440 Video Tracker \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u044d\u0442\u043e\u0442 \u0441\u0430\u0439\u0442 \u2014 \u043e\u043d \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u0438\u0437 \u0441\u0442\u0440\u0430\u043d\u044b \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u0421\u043a\u0430\u0447\u0430\u0439\u0442\u0435 \u0432\u0438\u0434\u0435\u043e \u043d\u0430 \u044d\u0442\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435."
                    }
                )
            }
            return result
        }
    }

    fun appStrings() = LocalizedStrings(deviceLanguage())

    /** A byte count as the notices show it ("1.5 GB"). */
    fun formatBytes(context: android.content.Context, bytes: Long): String = android.text.format.Formatter.formatFileSize(context, bytes)

    /**
     * Takes the primary subtag of the default locale: ru-RU and ru give RU, anything else gives
     * EN.
     */
    private fun deviceLanguage(): Language {
        val code = Locale.getDefault().toLanguageTag()?.lowercase(Locale.ROOT)?.split('-', '_')?.firstOrNull()
        return if (code == "ru") Language.RU else Language.EN
    }

    /**
     * Maps a failed fetch call to a FetchResult, checked in order: not signed in (which signs
     * out), account_blocked, site_blocked, pro_required (plus a background refresh), cloud_full
     * and site_unreachable. Anything else becomes FetchFailed with the message and HTTP status,
     * duplicates removed.
     */
    fun handleFetchError(prefix: String, error: Exception, fields: Map<String, String>): FetchResult {
        if (error is SavezyException.NotSignedIn) {
            signOut()
            // signOut does not touch busy, so it is cleared here.
            updateState { it.copy(busy = false) }
            return FetchNotSignedIn
        }
        val http = error as? SavezyException.Http
        if (http != null && http.errorCode == "account_blocked") {
            accountLogger.log(LogLevel.INFO, "$prefix: the account is blocked", fields)
            return FetchAccountBlocked
        }
        if (http != null && http.errorCode == "site_blocked") {
            accountLogger.log(LogLevel.INFO, "$prefix: the site is out of support", fields)
            return FetchSiteBlocked
        }
        if (http != null && http.errorCode == "pro_required") {
            accountLogger.log(LogLevel.INFO, "$prefix: Pro required", fields)
            scope.launch { refreshAccount() }
            return FetchProRequired
        }
        if (http != null && http.errorCode == "cloud_full") {
            accountLogger.log(LogLevel.INFO, "$prefix: the cloud is full", fields)
            return FetchCloudFull
        }
        if (http != null && http.errorCode == "site_unreachable") {
            accountLogger.log(
                LogLevel.INFO,
                prefix + ": the site is unreachable from the server (HTTP " + http.statusCode + ")",
                fields,
            )
            return FetchSiteUnreachable
        }
        val statusSuffix = if (http != null) " (HTTP " + http.statusCode + ")" else ""
        accountLogger.log(LogLevel.WARNING, prefix + ": " + error.message + statusSuffix, fields)
        val message = listOfNotNull(
            error.message ?: error.javaClass.simpleName,
            if (http != null) "HTTP " + http.statusCode else null,
        ).distinct().joinToString("")
        return FetchFailed(message)
    }

    /** Runs a request whose target may already be gone; a 404 counts as done. */
    suspend fun ignoreNotFound(block: suspend () -> Unit) {
        try {
            block()
        } catch (error: SavezyException.Http) {
            if (error.statusCode != 404) throw error
        }
    }

    /**
     * Starting the service can throw, for example when the system refuses a background start; that
     * is logged and the transfer goes on without it.
     */
    fun startDownloadService() {
        try {
            app.startForegroundService(Intent(app, DownloadService::class.java))
        } catch (error: Throwable) {
            accountLogger.info("Foreground service not started: " + error.javaClass.simpleName)
        }
    }

    /**
     * A missing value and one that fails to decode both give an empty map.
     */
    fun loadStringMap(key: String): Map<String, String> {
        val stored = prefs.getString(key, null)
        if (stored != null) {
            val map = runCatching { appJson.decodeFromString(stringMapSerializer, stored) }.getOrNull()
            if (map != null) {
                return map
            }
        }
        return emptyMap()
    }

    /** Re-checks the account now; the server is the source of truth. */
    suspend fun refreshAccount() {
        val generation = refreshTracker.generation.get()
        val client = getSavezyClient()
        // When signed out, only the flag is updated and nothing else is requested.
        if (!client.isSignedIn()) {
            mutableState.update { it.copy(signedIn = client.isSignedIn()) }
            return
        }
        mutableState.update { it.copy(signedIn = true) }
        try {
            // Registers this device with its name and platform; the answer carries the device id
            // and the account.
            val registration = client.registerDevice(getDeviceName(), "android", "")
            // A newer client took over while this request was running.
            if (client != clientFlow.value) {
                return
            }
            val account = registration.account
            // A changed device id is stored and put in state; an unchanged one causes no write.
            if (registration.deviceId != state.value.deviceId) {
                val editor = prefs.edit()
                editor.putString("deviceId", registration.deviceId)
                editor.apply()
                mutableState.update { it.copy(deviceId = registration.deviceId) }
            }
            applyAccountInfo(account)
            // A blocked account gets no file list, devices or fetch polling, and its uploads are
            // not resumed.
            if (account.block == null) {
                applyListResult(client.listFiles())
                val devices = client.listDevices()
                mutableState.update { it.copy(devices = devices) }
                // Without force, a watch that is already running is left alone.
                scheduleFetchWatch(false)
                resumeInterruptedUploads()
            }
            // Reached only when every step above succeeded; a failure leaves the tracker unmarked.
            refreshTracker.markRefreshed(generation)
        } catch (e: SavezyException.NotSignedIn) {
            signOut()
            updateState { it.copy(busy = false) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            accountLogger.warn("Account refresh failed: " + e.message)
        }
    }

    /**
     * Completes the sign-in on the client, but changes state only while that client is still
     * current, so a callback finishing after the server URL changed does not mark the new client
     * signed in. Errors from completeSignIn propagate.
     */
    suspend fun handleSignInResult(callbackUrl: String, pending: PendingSignIn) {
        val client = getSavezyClient()
        client.completeSignIn(callbackUrl, pending)
        if (client == clientFlow.value) {
            mutableState.update { it.copy(signedIn = true, message = null) }
            scope.launch { refreshAccount() }
        }
    }

    /**
     * Without force, a running watch is kept; with force, it is cancelled and replaced. Both paths
     * hold stateLock, as onPause does.
     */
    fun scheduleFetchWatch(force: Boolean) {
        synchronized(stateLock) {
            if (!force) {
                val current = fetchWatchJob
                if (current != null && current.isActive) {
                    return
                }
            }
            fetchWatchJob?.cancel()
            fetchWatchJob = scope.launch(block = TaskCoroutine2(this, null, null, 0))
        }
    }

    /** Downloads one cloud file into the device's download folder. */
    suspend fun downloadFileToDevice(download: CloudDownload) {
        val file = download.file
        val fields = mapOf("fileId" to file.id)
        // nanoTime in the name keeps two downloads of one file id from sharing a part file.
        val partFile = File(app.cacheDir, "cloud/" + file.id + "-" + System.nanoTime() + ".part")
        try {
            try {
                val link = getSavezyClient().getDownloadLink(file.id)
                // The cloud folder in the cache may not exist yet.
                partFile.parentFile?.mkdirs()
                val call = CloudTransport.client.newCall(Request.Builder().url(link.url).build())
                // execute blocks, and this runs on the IO dispatcher of scope. coroutineScope
                // gives copyWithProgress a context that is cancelled together with this coroutine.
                coroutineScope {
                    call.execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                        checkNotNull(response.body).byteStream().use { input ->
                            FileOutputStream(partFile).use { output ->
                                copyWithProgress(input, output, file, coroutineContext)
                            }
                        }
                    }
                }
                // A stop that arrives after the last read ends the download here, before anything
                // is saved.
                currentCoroutineContext().ensureActive()
                val saver = FileSaver(app)
                // Settings are read at save time, so a change of folder applies to the next file
                // saved.
                val folder = settingsRepository.settings.first().downloadFolder
                // The saved uri goes into the state update below, and localCopies and
                // localCopiesAt are persisted right after it.
                val uri = saver.save(partFile, file.name, folder)
                updateState(StateUpdater(file, uri, 3) as (AccountState) -> AccountState)
                saveStringMap(state.value.localCopies, "localCopies")
                saveLocalCopiesAt()
                if (settingsRepository.settings.first().notifyWhenDone) {
                    savedFileHandler.handle(uri, file.name)
                }
                accountLogger.log(LogLevel.INFO, "Cloud file downloaded to this device", fields)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // If the failure came with a cancellation this throws, so a stopped queue does not
                // mark the item failed.
                currentCoroutineContext().ensureActive()
                // A 404 means the file is gone from the cloud: the list is refreshed.
                val notFound = e is SavezyException.Http && e.statusCode == 404
                val http = e as? SavezyException.Http
                val status = if (http != null) "HTTP " + http.statusCode else null
                // Example: an HTTP 404 gives three lines: the stage, HTTP 404 and the error
                // message.
                val details = listOfNotNull(
                    "Stage: cloud download",
                    status,
                    e.message ?: e.javaClass.simpleName,
                ).joinToString("\n")
                updateState { it.withCloudDownloadFailed(file, details, notFound) }
                accountLogger.log(LogLevel.WARNING, "Cloud download failed: " + e.message, fields)
                if (notFound) {
                    listCloudFiles()
                }
            }
        } finally {
            // The part file is deleted on success, failure and cancellation alike.
            partFile.delete()
        }
    }

    /** Shares one refresh between all callers that ask for it while it runs. */
    suspend fun awaitRefresh() {
        // Under stateLock the active refresh is reused or a new async one is stored; await happens
        // outside the lock so waiting does not block other callers.
        val refresh = synchronized(stateLock) {
            val running = refreshDeferred?.takeIf { it.isActive }
            running ?: scope.async { refreshAccount() }.also { refreshDeferred = it }
        }
        refresh.await()
    }

    /** Fetches the user's own cloud files. */
    suspend fun listCloudFiles() {
        // Skipped while signed out or blocked, the states in which the cloud list is kept empty.
        if (!state.value.signedIn || state.value.isBlocked()) {
            return
        }
        try {
            applyListResult(getSavezyClient().listFiles())
            // After the list is applied, local copies whose uri reports size 0 or throws are taken
            // as gone from the device and dropped from both maps.
            withContext(Dispatchers.IO) {
                val gone = state.value.localCopies.filterValues {
                    runCatching { getFileSize(Uri.parse(it)) }.getOrDefault(0L) == 0L
                }.keys
                if (gone.isNotEmpty()) {
                    updateState { it.copy(localCopies = it.localCopies - gone, localCopiesAt = it.localCopiesAt - gone) }
                    saveStringMap(state.value.localCopies, "localCopies")
                    saveLocalCopiesAt()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            accountLogger.warn("Cloud list failed: " + e.message)
        }
    }

    /** Updates the server-side fetches; true while any of them is still running. */
    suspend fun hasActiveFetches(): Boolean {
        if (!state.value.signedIn || state.value.isBlocked()) {
            return false
        }
        // Assigned only in the try; each failure path returns before it is read.
        val fetches: List<CloudFetch>
        try {
            fetches = getSavezyClient().listFetches()
        } catch (e: CancellationException) {
            throw e
        } catch (e: SavezyException.NotSignedIn) {
            return false
        } catch (e: Exception) {
            accountLogger.warn("Cloud fetches list failed: " + e.message)
            // On other errors polling continues if the last known list had an active fetch.
            return state.value.cloudFetches.any { it.status.isActive() }
        }
        // Logs each status change between the previous list and this one; fetches seen for the
        // first time are not logged.
        val known = state.value.cloudFetches.associateBy { it.id }
        for (fetch in fetches) {
            val previous = known[fetch.id]?.status
            if (previous != null && previous != fetch.status) {
                val from = previous.name.lowercase(Locale.ROOT)
                val to = fetch.status.name.lowercase(Locale.ROOT)
                val error = fetch.error
                val detail = if (error != null) " ($error)" else ""
                accountLogger.log(
                    LogLevel.INFO,
                    "Cloud fetch " + fetch.id + ": " + from + "" + to + detail,
                    mapOf("fetchId" to fetch.id),
                )
            }
        }
        // A completed fetch with a file is counted once: its id is added to cloudFetched and
        // persisted, then the cloud list is refreshed to show the new file.
        val alreadyFetched = state.value.cloudFetched.keys
        val newlyDone = fetches.filter {
            it.status == FetchStatus.COMPLETED && it.fileId != null && it.id !in alreadyFetched
        }
        updateState { current ->
            current.copy(
                cloudFetches = fetches,
                cloudFetched = current.cloudFetched + newlyDone.associate { it.id to (it.fileId ?: "") },
            )
        }
        if (newlyDone.isNotEmpty()) {
            saveStringMap(state.value.cloudFetched, "cloudFetched")
            accountLogger.log(
                LogLevel.INFO,
                "Downloaded to the cloud by the server: " + newlyDone.size,
                mapOf("fetchId" to newlyDone.joinToString(",") { it.id }),
            )
            listCloudFiles()
        }
        // The fetch watch keeps polling while this is true.
        return fetches.any { it.status.isActive() }
    }

    /** Reminds once about a Pro trial that ends within two days. */
    fun maybeRemindTrial() {
        // Needs a plan with an expiry. The reminder is keyed by expiresAt, so a trial moved to a
        // new end can be reminded again. Example: 36 hours left (129600 s, within 172800) reminds;
        // 50 hours left (180000 s) does not yet.
        val current = state.value
        val plan = current.plan ?: return
        val expiresAt = plan.expiresAt ?: return
        val remindedFor = prefs.getLong("trialRemindedFor", 0L).takeIf { it > 0L }
        if (current.signedIn && current.isPro()) {
            val now = System.currentTimeMillis() / 1000L
            if (plan.tier == PlanTier.PRO && plan.trial && (remindedFor == null || expiresAt != remindedFor)) {
                val left = expiresAt - now
                if (left > 0L && left <= 172800L) {
                    val editor = prefs.edit()
                    editor.putLong("trialRemindedFor", expiresAt)
                    editor.apply()
                    accountLogger.info(
                        "Trial ending: reminded (" + (expiresAt - System.currentTimeMillis() / 1000L) / 3600L + " h left)"
                    )
                    val strings = LocalizedStrings(deviceLanguage())
                    scope.launch { notifier?.remindTrialEnding(strings, expiresAt) }
                }
            }
        }
    }

    // What App wires: the client of the server-URL setting, the other parts' callbacks, and their entry points.

    /** Called when the plan changes, after [onFreeLimitsChanged]: purchases re-read their state. */
    var onSubscriptionChanged: () -> Unit = {}

    /** Called when the plan changes: bookmark sync decides again whether it may run. */
    var bookmarksChanged: () -> Unit = {}

    /**
     * The order is fixed: free limits first, then subscription state, then bookmark sync.
     */
    fun onPlanChanged() {
        onFreeLimitsChanged()
        onSubscriptionChanged()
        bookmarksChanged()
    }

    /**
     * An empty URL sets the client to null, so getSavezyClient waits again. distinctUntilChanged
     * keeps other settings edits from building a new client, which would make in-flight requests
     * treat themselves as outdated.
     */
    init {
        // One client per server URL; with no URL set there is no client and the account calls wait for one.
        scope.launch {
            settingsRepository.data.map { it.serverUrl.trim() }.distinctUntilChanged().collect { url ->
                clientFlow.value = url.takeIf { it.isNotEmpty() }?.let {
                    // The account a request reads is applied while its client is still the current one (StateUpdater kind 5).
                    val client = Ref.ObjectRef<SavezyClient>()
                    // The Ref lets the callback given to the constructor reach the client it
                    // belongs to, which exists only after construction.
                    SavezyClient(it, SecurePrefs(prefs, accountLogger), transport, StateUpdater(client, this@CloudUploader, 5) as (AccountInfo) -> Unit)
                        .also { made -> client.element = made }
                }
            }
        }
    }

    /** Re-reads the account from the server. */
    suspend fun refresh() = refreshAccount()

    /** A valid access token, refreshed when it is about to end; null when signed out or no server is set. */
    suspend fun accessToken(): String? {
        // Does not wait for a client as getSavezyClient does; only NotSignedIn becomes null, and
        // other errors propagate.
        val client = clientFlow.value ?: return null
        return try {
            client.getAccessToken(false)
        } catch (e: SavezyException.NotSignedIn) {
            null
        }
    }

    /** Bookmark sync is on unless the account is blocked and runs once signed in; without Pro the server's pro_required pauses it. */
    fun bookmarkAccess(): SyncInput {
        // The account id, block and signed-in flag come from one snapshot.
        val current = state.value
        return SyncInput(current.me?.id, current.block == null, current.isSignedIn)
    }

    /** The bookmark endpoints of the cloud API, through the current client. */
    val token: BookmarksApi = object : BookmarksApi {
        override suspend fun send(records: List<BookmarkRecord>) {
            // The records are sent as a JSON object with one records array.
            val body = buildJsonObject {
                put("records", appJson.encodeToJsonElement(ListSerializer(BookmarkRecord.serializer()), records))
            }
            getSavezyClient().sendRequest("POST", "/api/bookmarks", body.toString(), true, false)
        }

        // cursor and limit go into the query string.
        override suspend fun fetch(cursor: Long, limit: Int): BookmarkPage =
            getSavezyClient().requestJson("GET", "/api/bookmarks?cursor=$cursor&limit=$limit", BookmarkPage.serializer())
    }

    /** Sends a support report. */
    suspend fun submitReport(report: String) {
        // Logged only after the call returns, so a failed report is never logged as sent.
        getSavezyClient().reportSupport(report)
        accountLogger.info("Support report sent")
    }

    /** A finished download goes to the cloud when it was queued for it and the account has the cloud. */
    fun downloadFinished(job: DownloadJob) {
        // The job must be marked for the cloud and the account signed in, Pro and not blocked;
        // otherwise nothing happens.
        val current = state.value
        if (job.uploadToCloud && current.isSignedIn && current.isPro() && current.block == null) {
            startUpload(job)
        }
    }

    /** A deleted download: its upload stops and its unfinished upload is forgotten. */
    fun jobDeleted(jobId: String) {
        // Cancels a running upload and forgets both its running and its unfinished entry, then
        // persists; the uploaded record stays.
        jobs.remove(jobId)?.cancel()
        updateState { it.copy(uploading = it.uploading - jobId, partialUploads = it.partialUploads - jobId) }
        savePartialUploads()
    }
}

/**
 * Lets startUpload build a job logger from the account logger's attributes.
 */
private val Logger.fields: Map<String, Any?> get() = attributes

private val AccountInfo.planInfo: StoredPlan get() = plan

private val SavezyException.Http.details: ErrorBody? get() = response

private val SettingsRepository.settings get() = data
