/*
 * Foreground service that holds background download and upload work alive. It is its own
 * LifecycleOwner, so a watcher coroutine started on its lifecycleScope on the first start command
 * ends when the service is destroyed. On the platform's time limit, onTimeout pauses every live
 * download job with a localized note, cancels running and queued uploads, records the note as
 * their error in the account state, and then stops the service. The wake and Wi-Fi lock fields can
 * be released from both stopWithReason and onDestroy. Clearing them after release makes the second
 * call do nothing.
 */
package dev.pridara.videodownloader.downloads;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import dev.pridara.videodownloader.App;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AccountState;
import unnamed.ActionReducer;
import unnamed.CloudUploader;
import unnamed.DownloadStatus2;
import unnamed.EmptyAttributes;
import unnamed.FlowUtils;
import unnamed.Job;
import unnamed.JobAction;
import unnamed.JobActions;
import unnamed.JobStore;
import unnamed.Language;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.LogLevel;
import unnamed.NotificationNotifier;
import unnamed.ServiceWatcher;
import unnamed.StateUpdater;
import unnamed.StringUtils;
import unnamed.Unreachable;
import unnamed.ViewScope;

/**
 * Foreground service that keeps background downloads and uploads running.
 * When Android's time limit for the service runs out, the running jobs are paused,
 * the uploads are interrupted and the service stops itself.
 */
public final class DownloadService extends Service implements LifecycleOwner {
    public static final int UNSET_ID = 0;

    /**
     * Drives the lifecycleScope that the watcher runs in. That scope is cancelled once the
     * registry reaches the destroyed state.
     */
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public final Lifecycle getLifecycle() {
        return lifecycle;
    }

    public final Logger2 log = new Logger2(EmptyAttributes.INSTANCE, "jobs");

    /** Keeps the CPU awake. */
    public PowerManager.WakeLock wakeLock;
    /** Keeps Wi-Fi awake. */
    public WifiManager.WifiLock wifiLock;

    /** Whether the background work was already started. */
    public boolean started;

    public long timeoutStart;

    @Override
    public final void onCreate() {
        // The registry is moved to created before the platform's own setup runs.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        super.onCreate();
    }

    @Override
    public final void onStart(final Intent intent, final int startId) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        super.onStart(intent, startId);
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        // Binding is not supported.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        return null;
    }

    @Override
    public final void onDestroy() {
        // Locks are released before the lifecycle ends, and ending the lifecycle cancels the
        // watcher coroutine.
        releaseLocks();
        finishLifecycle();
    }

    /**
     * Sends ON_STOP and then ON_DESTROY, so the registry steps down to destroyed in order before
     * the platform's onDestroy runs.
     */
    public final void finishLifecycle() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /**
     * Logs only when the wake lock is still held. It releases each lock only if it is held, then
     * nulls both fields so a later call does nothing.
     */
    public final void releaseLocks() {
        PowerManager.WakeLock current = wakeLock;
        if (current != null && current.isHeld()) Logger2.info(log, "Background downloads: locks released");
        if (wakeLock != null) {
            PowerManager.WakeLock lock = wakeLock.isHeld() ? wakeLock : null;
            if (lock != null) lock.release();
        }
        if (wifiLock != null) {
            WifiManager.WifiLock l = wifiLock.isHeld() ? wifiLock : null;
            if (l != null) l.release();
        }

        wakeLock = null;

        wifiLock = null;
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);

        Application app = getApplication();
        App application = (App) app;
        // The notification has to exist before startForeground. It is ongoing, so the user cannot
        // swipe it away while the service runs.
        Notification notification = new NotificationCompat.Builder(this, NotificationNotifier.CHANNEL).setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android reports the end of the allowed time through onTimeout.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
        // onStartCommand runs on every start request, and this flag keeps the watcher launched
        // once per service instance.
        if (!started) {
            started = true;
            Logger2.info(log, "Background downloads: service started");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceWatcher(application, this));
        }

        // Not sticky, so the service is not recreated with a null intent if the process is killed.
        return Service.START_NOT_STICKY;
    }

    /**
     * Android's time limit for the service ran out: pause the running and queued downloads,
     * interrupt the uploads and stop the service.
     */
    @Override
    public final void onTimeout(final int startId, final int fgsType) {
        String msg = "Background downloads: Android stopped the service (time limit)";
        Map<String, Object> attrs = Collections.singletonMap("", String.valueOf(fgsType));
        log.log(LogLevel.WARNING, msg, attrs);

        Application app = getApplication();
        App application = (App) app;
        ViewScope downloads = application.getDownloads();
        // The note on the paused jobs is in Russian or English.
        String languageTag = Locale.getDefault().toLanguageTag();
        // Same language detection as elsewhere: the first piece of the lowercased locale tag,
        // compared with "ru".
        String lang = languageTag != null ? (String) ListUtils.firstOrNull(StringUtils.split(languageTag.toLowerCase(Locale.ROOT), new char[]{'-', '_'})) : null;
        boolean isRu = FlowUtils.equalsNullable(lang, "ru");
        Language language = isRu ? Language.RU : Language.EN;
        String reason;
        switch (language.ordinal()) {
            case 0:
                reason = "Android stopped the download after a long time in the background. Tap \u00abResume\u00bb to continue.";
                break;
            case 1:
                reason = "Android \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u043b \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0443 \u043f\u043e\u0441\u043b\u0435 \u0434\u043e\u043b\u0433\u043e\u0439 \u0440\u0430\u0431\u043e\u0442\u044b \u0432 \u0444\u043e\u043d\u0435. \u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u00ab\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c\u00bb, \u0447\u0442\u043e\u0431\u044b \u0434\u043e\u043a\u0430\u0447\u0430\u0442\u044c.";
                break;
            default:
                Unreachable.raise();
                return;
        }
        // Every running or queued job is paused, with the note as its reason.
        Iterable<Job> items = downloads.items.getValue();

        // Keeps jobs that are not deleted and are active or queued, the same test as isAlive,
        // before any of them is changed.
        List<Job> downloadList = new ArrayList<>();
        for (Object e : items) {
            Job item = (Job) e;
            {
                Job it = item;
                if (it.deletedAt == null) {
                    DownloadStatus2 status = it.status;
                    boolean isAlive = status.isActive() || status == DownloadStatus2.QUEUED;
                    if (isAlive) {
                        downloadList.add(item);
                    }
                }
            }
        }
        for (Job job : downloadList) {
            DownloadStatus2 paused;
            try {
                // If the pause transition throws, the error is swallowed and the job is left
                // untouched, so one bad job does not stop the others from being paused.
                DownloadStatus2 result = JobActions.runJob(job, JobAction.PAUSE);
                paused = result;
            } catch (Throwable th) {
                paused = null;
            }
            if (paused != null) {
                JobStore store = downloads.store;
                StateUpdater backgroundPaused = new StateUpdater(paused, reason, (byte) 0x1B);
                // Writes the paused status and the note for this job id in the store. The running
                // coroutine is cancelled only after the state is saved.
                store.update(job.id, true, backgroundPaused);
                // Drop and cancel the running handle of the job.
                kotlinx.coroutines.Job handle = downloads.activeJobs.remove(job.id);
                if (handle != null) {
                    handle.cancel(null);
                }
                String msg2 = "Paused: Android stopped the background work";
                Map<String, Object> attrs2 = Collections.singletonMap("jobId", job.id);
                downloads.log.log(LogLevel.WARNING, msg2, attrs2);
            }
        }

        // The uploads are interrupted with the same note.
        CloudUploader cloud = application.getAccount();
        String cloudReason;
        switch ((isRu ? Language.RU : Language.EN).ordinal()) {
            case 0:
                cloudReason = "Android stopped the download after a long time in the background. Tap \u00abResume\u00bb to continue.";
                break;
            case 1:
                cloudReason = "Android \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u043b \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0443 \u043f\u043e\u0441\u043b\u0435 \u0434\u043e\u043b\u0433\u043e\u0439 \u0440\u0430\u0431\u043e\u0442\u044b \u0432 \u0444\u043e\u043d\u0435. \u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u00ab\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c\u00bb, \u0447\u0442\u043e\u0431\u044b \u0434\u043e\u043a\u0430\u0447\u0430\u0442\u044c.";
                break;
            default:
                Unreachable.raise();
                return;
        }
        // Iterates over a copy, since the entries are removed on the way.
        for (Map.Entry<String, kotlinx.coroutines.Job> entry : MapsKt.toMap(cloud.getJobs()).entrySet()) {
            kotlinx.coroutines.Job upload = entry.getValue();
            cloud.getJobs().remove(entry.getKey());
            // Removes the id from the uploading map and adds the note under the same id in the
            // upload errors map, in one state update.
            cloud.updateState(state -> AccountState.copy(state, false, null, null, null, null, null, null, false, null, null, MapsKt.minus(state.uploading, entry.getKey()), null, MapsKt.plus(state.uploadErrors, new Pair<>(entry.getKey(), cloudReason)), null, null, null, null, null, null, null, null, null, null, 8383487));

            // Cancelled after the state update, so the error note is already in the state when the
            // coroutine stops.
            upload.cancel(null);
            String msg3 = "Upload interrupted: Android stopped the background work";
            Map<String, Object> attrs3 = Collections.singletonMap("jobId", entry.getKey());
            cloud.getAccountLogger().log(LogLevel.WARNING, msg3, attrs3);
        }
        // The queued cloud work is cancelled as well.
        synchronized (cloud.getPlanLock()) {
            // Reading, cancelling and clearing the queue job under the plan lock stops another
            // thread from swapping in a new queue job in between.
            kotlinx.coroutines.Job queued = cloud.getCloudQueueJob();
            if (queued != null) {
                queued.cancel(null);
            }
            cloud.setCloudQueueJob(null);
            cloud.updateState(new ActionReducer(cloudReason, (byte) 2));
        }
        // Ends with the common stop path, so locks and the notification are cleaned up as on any
        // other stop.
        stopWithReason("time limit");
    }

    /** A job that is not deleted and runs or waits: what the time limit pauses, and what keeps the service running. */
    public static boolean isAlive(Job job) {
        // Deleted jobs never count. Otherwise a job counts when its status is active or queued.
        return job.deletedAt == null && (job.status.isActive() || job.status == DownloadStatus2.QUEUED);
    }

    /**
     * Releases the locks, removes the foreground notification and stops the service.
     */
    public final void stopWithReason(final String reason) {
        // The reason is only used in the log line.
        String msg = "Background downloads: service stopped (" + reason + ")";
        Logger2.info(log, msg);

        // Releases the locks first. stopSelf then leads to onDestroy, whose second releaseLocks
        // call finds null fields and does nothing.
        releaseLocks();
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

}
