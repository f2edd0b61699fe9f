package dev.pridara.videodownloader.tv;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BackClickListener;
import unnamed.BannerHider;
import unnamed.BaseActivity;
import unnamed.Checks;
import unnamed.CloudLink;
import unnamed.CloudLinkPlayer;
import unnamed.CollectionUtils;
import unnamed.ConfigFile;
import unnamed.DimenResolver;
import unnamed.EmptyAttributes;
import unnamed.FileUtils;
import unnamed.JobHandles;
import unnamed.JsonCodec;
import unnamed.LayoutUtils;
import unnamed.Launcher;
import unnamed.ListUtils;
import unnamed.LogLevel;
import unnamed.Logger2;
import unnamed.MapUtils;
import unnamed.NetworkCallback;
import unnamed.PlayerBuilder;
import unnamed.PlayerController;
import unnamed.PlayerListener;
import unnamed.PlayerView;
import unnamed.ResumeEntry;
import unnamed.ResumeLoop;
import unnamed.RetryJob;
import unnamed.StringFormat;

import kotlinx.coroutines.Job;

/*
 * The names only the copies of media3 internals below use (ExoPlayerImpl.release and stop, which R8
 * inlined; they stay in comments where they stand):
import unnamed.AnalyticsRelay;
import unnamed.BandwidthTracker;
import unnamed.Cues;
import unnamed.DeferredAction;
import unnamed.DeviceIdHolder;
import unnamed.DeviceIdListener;
import unnamed.ErrorCallback;
import unnamed.ImmutableItems;
import unnamed.ListenerEntry;
import unnamed.Logs;
import unnamed.MessageHandler;
import unnamed.ModuleRegistry;
import unnamed.Platform;
import unnamed.PlaybackSnapshot;
import unnamed.PlaybackWorker;
import unnamed.PlayerWatcher;
import unnamed.ReleaseWaiter;
import unnamed.WakeLockHolder;
import unnamed.WatcherListener;
 */

/**
 * TV player: plays the file passed in the "fileId" extra, resumes from the saved
 * position and stores the position again when the screen is stopped.
 */
public final class TvPlayerActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public PlayerView playerView;
    public PlayerController player;
    public TextView banner;
    public TextView failureText;
    public TextView detailsText;
    public TextView detailsLabel;
    public android.widget.Button backButton;
    public LinearLayout failureLayout;
    public Job networkRestoreJob;
    public Job showJob;

    public String fileId;
    public int retryCount;
    public boolean waitingForNetwork;
    public CloudLink pendingState;

    public final Logger2 logger = new Logger2(EmptyAttributes.INSTANCE, "tv");

    public final NetworkCallback networkCallback = new NetworkCallback(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String id = this.getIntent().getStringExtra("fileId");
        // Without a "fileId" the activity ends before a player exists, which is why later
        // lifecycle methods check the player for null.
        if (id == null) {
            finish();
            return;
        }
        fileId = id;

        this.setTitle(this.getIntent().getStringExtra("name"));

        PlayerBuilder builder = new PlayerBuilder(this);
        // A builder may build only once. This one is fresh, so the check passes.
        Checks.checkState(!builder.buildCalled);
        builder.buildCalled = true;
        PlayerController player = new PlayerController(builder);
        this.player = player;
        TvPlayerActivity activity = this;
        player.listeners.add(new PlayerListener(activity));

        DimenResolver dp = new DimenResolver(activity, (byte) 10);

        playerView = new PlayerView(activity);
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.setShowSubtitleButton(true);
        playerView.setControllerShowTimeoutMs(4000);
        playerView.setKeepScreenOn(true);
        playerView.setFocusable(true);
        playerView.setBackgroundColor(-16777216);

        banner = new TextView(activity);
        banner.setTextColor(-1);
        banner.setTextSize(2, 22);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius((float) ((int) ((Number) dp.resolve(12)).intValue()));
        bg.setColor(-652205788);
        banner.setBackground(bg);
        banner.setPadding(((Number) dp.resolve(24)).intValue(), ((Number) dp.resolve(14)).intValue(), ((Number) dp.resolve(24)).intValue(), ((Number) dp.resolve(14)).intValue());
        banner.setVisibility(8);

        // Failure panel: message, optional error details and a "Back" button.
        failureText = new TextView(activity);
        failureText.setTextColor(-1);
        failureText.setTextSize(2, 22);

        detailsLabel = new TextView(activity);
        detailsLabel.setTextColor(-3355444);
        detailsLabel.setTextSize(2, 16);
        detailsLabel.setText(getString(R.string.error_details));

        detailsText = new TextView(activity);
        detailsText.setTextColor(-3355444);
        detailsText.setTextSize(2, 16);

        android.widget.Button back = new android.widget.Button(activity);
        back.setText(getString(R.string.action_back));
        back.setTextSize(2, 20);
        back.setOnClickListener(new BackClickListener(activity, (byte) 6));
        backButton = back;

        LinearLayout failureLayout = new LinearLayout(activity);
        failureLayout.setOrientation(1);
        failureLayout.setGravity(1);
        GradientDrawable failureBg = new GradientDrawable();
        failureBg.setCornerRadius((float) ((int) ((Number) dp.resolve(12)).intValue()));
        failureBg.setColor(-652205788);
        failureLayout.setBackground(failureBg);
        failureLayout.setPadding(((Number) dp.resolve(32)).intValue(), ((Number) dp.resolve(24)).intValue(), ((Number) dp.resolve(32)).intValue(), ((Number) dp.resolve(24)).intValue());
        TextView textView = failureText;
        failureLayout.addView(textView, new LinearLayout.LayoutParams(-2, -2));
        TextView textView2 = detailsLabel;
        LinearLayout.LayoutParams label = new LinearLayout.LayoutParams(-2, -2);
        label.topMargin = ((Number) dp.resolve(16)).intValue();
        failureLayout.addView(textView2, label);
        TextView textView3 = detailsText;
        failureLayout.addView(textView3, new LinearLayout.LayoutParams(-2, -2));
        android.widget.Button button = backButton;
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(-2, -2);
        backParams.topMargin = ((Number) dp.resolve(16)).intValue();
        failureLayout.addView(button, backParams);
        failureLayout.setVisibility(8);
        this.failureLayout = failureLayout;

        FrameLayout layout = new FrameLayout(activity);
        PlayerView playerView = this.playerView;
        layout.addView(playerView, new FrameLayout.LayoutParams(-1, -1));
        TextView textView4 = banner;
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(-2, -2, 49);
        bannerParams.topMargin = ((Number) dp.resolve(32)).intValue();
        layout.addView(textView4, bannerParams);
        LinearLayout linearLayout = this.failureLayout;
        // The failure panel is centered (17) and its width is resolved from 640. The banner above
        // uses top-center gravity (49).
        layout.addView(linearLayout, new FrameLayout.LayoutParams(((Number) dp.resolve(640)).intValue(), -2, 17));
        FrameLayout layout2 = layout;

        setContentView(layout2);

        // If registration fails, the callback is not registered and playback continues without it.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(ConnectivityManager.class);
            if (connectivityManager != null) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            }
        } catch (Throwable e) {
        }

        // Resume from the saved position unless it is too early or the file was nearly finished.
        long restored;
        App app1 = (App) this.getApplication();
        ConfigFile bookmarkStorage = app1.getResumePositions();
        String str = fileId;
        ResumeEntry resumeEntry;
        synchronized (bookmarkStorage.lock) {
            resumeEntry = (ResumeEntry) bookmarkStorage.entries.get(str);
        }
        // Resume needs at least 10 s watched and more than max(5 % of duration, 10 s) left. With
        // 3,600,000 ms, 5 % is 180,000 ms, so 3,500,000 restarts from 0. With 100,000 ms the 10 s
        // floor applies. With an unknown duration (<= 0), any position from 10 s resumes.
        if (resumeEntry != null && resumeEntry.positionMs >= 10000 && (resumeEntry.durationMs <= 0 || resumeEntry.durationMs - resumeEntry.positionMs > Math.max(resumeEntry.durationMs / 20, 10000))) {
            restored = resumeEntry.positionMs;
        } else {
            restored = 0;
        }

        if (restored > 0) {
            showBanner(getString(R.string.msg_resumed_from, LayoutUtils.formatSeconds(((double) restored) / 1000.0d)), 4000L);
        }

        Logger2 h = logger;
        // Whole seconds only, e.g. 125,400 ms is logged as " at 125 s".
        String message = "Playback started".concat(restored > 0 ? StringFormat.join(" at ", restored / 1000L, " s") : "");
        Map<String, String> fields = analyticsParams();
        h.log(LogLevel.INFO, message, fields);

        // At most one load job runs: any earlier one is cancelled before a new one starts.
        Job collectionItem = networkRestoreJob;
        if (collectionItem != null) {
            collectionItem.cancel(null);
        }
        networkRestoreJob = Launcher.launch(JobHandles.lifecycleScope(this), null, null, new CloudLinkPlayer(this, false, restored, null), 3);
    }

    @Override
    public final void onStart() {
        super.onStart();
        showJob = Launcher.launch(JobHandles.lifecycleScope(this), null, null, new ResumeLoop(this, null, (byte) 11), 3);
        // Coming back to an already prepared player continues playback.
        if (player != null && player.getPlaybackState() != 1) {
            PlayerController player = this.player;
            player.play(true);
        }
    }

    @Override
    public final void onStop() {
        Job collectionItem = showJob;
        if (collectionItem != null) {
            collectionItem.cancel(null);
        }
        if (player != null) {
            // The position is saved while the player still holds it; playback is paused
            // afterwards.
            saveResumePosition();
            PlayerController player = this.player;
            player.play(false);
        }
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Unregistering throws when the callback was never registered, for example when
        // registration failed or onCreate returned early. It is done before the player is
        // released, so no network callback reaches a released player.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(ConnectivityManager.class);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Throwable e) {
        }
        PlayerController player = this.player;
        // The player is null when onCreate finished early without a "fileId", and then nothing is
        // released.
        if (player != null) {
            player.release();
            /* ExoPlayerImpl.release(), inlined by R8: it reaches the player's private parts (audio focus,
             * wake and wifi locks, the playback thread, listeners, surfaces), which the release() above runs.
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(player))).append(" [AndroidXMedia3/1.11.1] [")
                    .append(Platform.deviceInfo).append("] [");
            String registeredModules;
            // The module string is read under the same class lock that guards it.
            synchronized (ModuleRegistry.class) {
                registeredModules = ModuleRegistry.modulesString;
            }
            Logs.info("ExoPlayerImpl", builder.append(registeredModules).append("]").toString());
            player.verifyThread();
            player.audioManager.shutdown();
            WakeLockHolder wakeLock = player.wakeLock;
            boolean notFound = false;
            wakeLock.setStayAwake(false);
            player.wifiLock.setHeld(false);
            DeviceIdHolder deviceIdHolder = player.deviceIdHolder;
            if (deviceIdHolder != null && Build.VERSION.SDK_INT >= 34) {
                Context context = (Context) ((WeakReference) deviceIdHolder.contextRef).get();
                if (context != null) {
                    context.unregisterDeviceIdChangeListener((DeviceIdListener) deviceIdHolder.changeListener);
                }
            }
            PlayerWatcher watcher = player.playerWatcher;
            ((MessageHandler) watcher.focusHandler).androidHandler.removeCallbacksAndMessages(null);
            ((PlayerController) watcher.trackedPlayer).removeListener((WatcherListener) watcher.playerListener);
            // Ask the playback thread to release and wait for it for a limited time.
            PlaybackWorker internalPlayer = player.internalPlayer;
            boolean releasedInTime;
            // The release message is sent only once and only while the playback thread is alive.
            // The wait is capped at 500 ms so that onDestroy cannot block for long.
            if (!internalPlayer.released && internalPlayer.playbackLooper.getThread().isAlive()) {
                internalPlayer.released = true;
                ReleaseWaiter waiter = new ReleaseWaiter(0);
                internalPlayer.messageHandler.obtainMessage(7, waiter).sendToTarget();
                releasedInTime = waiter.await(500L);
            } else {
                releasedInTime = true;
            }
            // If the thread did not confirm in time, listeners get an error event. This must
            // happen before release(), which drops them.
            if (!releasedInTime) {
                player.listeners.sendEvent(10, new ErrorCallback((byte) 28));
            }
            player.listeners.release();
            player.updateHandler.androidHandler.removeCallbacksAndMessages(null);
            BandwidthTracker bandwidthMeter = player.bandwidthMeter;
            AnalyticsRelay analytics = player.analytics;
            CopyOnWriteArrayList entries = (CopyOnWriteArrayList) bandwidthMeter.dispatcher.entries;
            // Removing while iterating is allowed here, because a CopyOnWriteArrayList iterator
            // walks a snapshot. The removed flag marks the entry for anyone still holding it.
            for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) entries) {
                if (entry.owner == analytics) {
                    entry.removed = true;
                    entries.remove(entry);
                }
            }
            PlaybackSnapshot playbackInfo = player.playbackInfo;
            // While sleeping for offload, the position is estimated first, so the idle snapshot
            // keeps an up-to-date position.
            if (playbackInfo.sleepingForOffload) {
                playbackInfo = playbackInfo.copyWithEstimatedPosition();
                player.playbackInfo = playbackInfo;
            }
            PlaybackSnapshot idle = PlayerController.maskPlaybackState(playbackInfo, 1);
            player.playbackInfo = idle;
            PlaybackSnapshot loading = idle.copyWithLoadingPeriod(idle.periodId);
            player.playbackInfo = loading;
            // After release nothing counts as buffered: the buffered position equals the playback
            // position and the total buffered duration is 0.
            loading.bufferedPositionUs = loading.positionUs;
            player.playbackInfo.totalBufferedDurationUs = 0L;
            AnalyticsRelay analyticsRelay = player.analytics;
            MessageHandler eventHandler = analyticsRelay.eventHandler;
            eventHandler.post(new DeferredAction(analyticsRelay, (byte) 13));
            player.removeSurfaceCallbacks();
            // Only a surface the player owns is released. The field is cleared so it is never
            // released twice.
            Surface surface = player.ownedSurface;
            if (surface != null) {
                surface.release();
                player.ownedSurface = null;
            }
            player.currentCues = Cues.EMPTY;
            player.playerReleased = true;
            // With a non-empty timeline, the current period must still be in it. Otherwise
            // checkStateWithMessage gets false together with the period, the timeline class and
            // its period count.
            if (!player.playbackInfo.timeline.isEmpty()) {
                PlaybackSnapshot current = player.playbackInfo;
                boolean found = current.timeline.getIndexOfPeriod(current.periodId.periodUid) != -1 ? true : notFound;
                Locale locale = Locale.US;
                Object[] args = new Object[3];
                PlaybackSnapshot snapshot = player.playbackInfo;
                args[0] = snapshot.periodId.periodUid;
                args[1] = snapshot.timeline.getClass().getName();
                args[2] = player.playbackInfo.timeline.getPeriodCount();
                Checks.checkStateWithMessage(String.format(locale, "periodUid %s not found in timeline %s with size %d", args), found);
            }
            */
        }
        super.onDestroy();
    }

    /**
     * Stops the player and shows a short failure message without details, then
     * starts another attempt.
     */
    public final void showFailure(String message) {
        PlayerController player = this.player;
        player.stop();
        /* ExoPlayerImpl.stop(), inlined by R8 (private to media3; the stop() above runs it):
        player.verifyThread();
        player.stopInternal(null);
        player.currentCues = new Cues(ImmutableItems.EMPTY);
        */
        TextView textView = failureText;
        textView.setText(message);
        TextView textView2 = detailsLabel;
        textView2.setVisibility(8);
        TextView textView3 = detailsText;
        textView3.setVisibility(8);
        android.widget.Button button = backButton;
        button.setVisibility(8);
        LinearLayout linearLayout = failureLayout;
        linearLayout.setVisibility(0);
        // Unlike showPlaybackError, this hides the details and the Back button and schedules
        // another attempt.
        Launcher.launch(JobHandles.lifecycleScope(this), null, null, new RetryJob(this, null, (byte) 0), 3);
    }

    /**
     * The network came back: playback is loaded again from the current position.
     */
    public final void onNetworkRestored() {
        Map<String, String> fields = analyticsParams();
        Logger2 h = logger;
        h.log(LogLevel.INFO, "The network is back: playback continues", fields);
        PlayerController player = this.player;
        // Loading restarts from the current position, not from the saved bookmark.
        long position = player.getPosition();
        Job collectionItem = networkRestoreJob;
        if (collectionItem != null) {
            collectionItem.cancel(null);
        }
        networkRestoreJob = Launcher.launch(JobHandles.lifecycleScope(this), null, null, new CloudLinkPlayer(this, false, position, null), 3);
    }

    public final void onNetworkLost(String reason) {
        // Only the first loss of a waiting period is logged. The banner has no auto-hide, so it
        // stays until replaced or hidden.
        if (!waitingForNetwork) {
            String message = StringFormat.concat("No network while watching (", reason, "): waiting");
            Map<String, String> fields = analyticsParams();
            Logger2 h = logger;
            h.log(LogLevel.INFO, message, fields);
        }
        waitingForNetwork = true;
        String string = getString(R.string.msg_no_network);
        showBanner(string, null);
        Launcher.launch(JobHandles.lifecycleScope(this), null, null, new RetryJob(this, null, (byte) 3), 3);
    }

    /**
     * Stores the current position of the file, keeping at most 500 entries, and
     * writes the store through a temporary file.
     */
    public final void saveResumePosition() {
        PlayerController player = this.player;
        if (player == null) {
            return;
        }
        int playbackState = player.getPlaybackState();
        // An idle player (state 1) still at position 0 was never prepared. Saving then would
        // replace a stored position with 0.
        if (playbackState != 1 || player.getPosition() != 0) {
            long duration;
            PlayerController player2 = this.player;
            long duration2 = player2.getDuration();
            if (duration2 > 0) {
                duration = duration2;
            } else {
                duration = 0;
            }

            App app = (App) this.getApplication();
            ConfigFile bookmarkStorage = app.getResumePositions();
            String str = fileId;
            PlayerController player3 = this.player;
            long position = player3.getPosition();
            synchronized (bookmarkStorage.lock) {
                ResumeEntry previous = (ResumeEntry) bookmarkStorage.entries.get(str);
                long updatedAt = ((Number) bookmarkStorage.clock.invoke()).longValue();
                // A player without a known duration keeps the duration stored earlier for this
                // file.
                if (duration <= 0) {
                    if (previous != null) {
                        duration = previous.durationMs;
                    } else {
                        duration = 0;
                    }
                }
                // The position is kept within 0..duration. With no known duration the upper bound
                // is Long.MAX_VALUE.
                long clamped = Checks.clamp(position, 0L, duration > 0 ? duration : Long.MAX_VALUE);
                // Once watched stays watched; otherwise the end of the file counts as watched.
                boolean watched = (previous != null && previous.watched)
                        || (duration > 0 && duration - clamped <= Math.max(duration / 20L, 10000L));
                ResumeEntry entry = new ResumeEntry(clamped, duration, watched, updatedAt);
                Map entries = bookmarkStorage.entries;
                Map updated;
                // The map is always copied rather than changed in place, because this method
                // itself may have stored a singletonMap there, and that map cannot be modified.
                if (entries.isEmpty()) {
                    updated = Collections.singletonMap(str, entry);
                } else {
                    LinkedHashMap copy = new LinkedHashMap<>(entries);
                    copy.put(str, entry);
                    updated = copy;
                }
                // Only the first 500 entries in the comparator's order are kept. The rest are
                // dropped from the store.
                Iterable kept = CollectionUtils.take(CollectionUtils.sortedWith((Iterable) updated.entrySet(), ResumeEntry.NEWEST_FIRST), 500);
                int capacity = MapUtils.mapCapacity(ListUtils.collectionSizeOrDefault(kept, 10));
                // The initial capacity is never below 16.
                Map trimmed = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Map.Entry item : (Iterable<Map.Entry>) kept) {
                    trimmed.put(item.getKey(), item.getValue());
                }
                // The new map replaces the old one under the lock before the file is written, so
                // any write failure below still leaves the in-memory entries updated.
                bookmarkStorage.entries = trimmed;
                try {
                    File parentFile = bookmarkStorage.file.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    // The store is written to a .tmp file first. If the rename fails, the content
                    // is copied onto the real file and the temporary file removed.
                    File tmpFile = new File(bookmarkStorage.file.getPath() + ".tmp");
                    FileUtils.writeText(tmpFile, JsonCodec.DEFAULT.encode(bookmarkStorage.serializer, bookmarkStorage.entries));
                    if (!tmpFile.renameTo(bookmarkStorage.file)) {
                        FileUtils.writeText(bookmarkStorage.file, FileUtils.readText(tmpFile));
                        tmpFile.delete();
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Shows a banner over the picture; with a delay it is hidden again after that time.
     */
    public final void showBanner(String text, Long autoHideMs) {
        TextView textView = banner;
        textView.setText(text);
        TextView textView2 = banner;
        textView2.setVisibility(0);
        // Without a delay the banner stays until another call changes it.
        if (autoHideMs != null) {
            Launcher.launch(JobHandles.lifecycleScope(this), null, null, new BannerHider(autoHideMs, this, text, null, (byte) 1), 3);
        }
    }

    /**
     * Stops the player and shows the failure panel with error details and the
     * "Back" button focused.
     */
    public final void showPlaybackError(String details) {
        String message = "Playback failed: ".concat(details.replace('\n', ' '));
        Map<String, String> fields = analyticsParams();
        logger.log(LogLevel.ERROR, message, fields);
        PlayerController player = this.player;
        player.stop();
        /* ExoPlayerImpl.stop(), inlined by R8 (private to media3; the stop() above runs it):
        player.verifyThread();
        player.stopInternal(null);
        player.currentCues = new Cues(ImmutableItems.EMPTY);
        */
        banner.setVisibility(8);
        failureText.setText(getString(R.string.tv_playback_failed));
        detailsText.setText(details);
        detailsLabel.setVisibility(0);
        detailsText.setVisibility(0);
        backButton.setVisibility(0);
        failureLayout.setVisibility(0);
        // Focus is requested after the button becomes visible, because a view that is gone cannot
        // take focus.
        backButton.requestFocus();
    }

    public final Map<String, String> analyticsParams() {
        String str = fileId;
        // An immutable single-entry map with the current file id.
        Map<String, String> singletonMap = Collections.singletonMap("fileId", str);
        return singletonMap;
    }
}
