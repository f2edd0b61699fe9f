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

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import unnamed.CloudLink;
import unnamed.CloudLinkPlayerKt;
import unnamed.ConfigFile;
import unnamed.DimenResolver;
import unnamed.EmptyAttributes;
import unnamed.FileUtils;
import unnamed.JsonCodec;
import unnamed.LogLevel;
import unnamed.Logger2;
import unnamed.NetworkCallback;
import unnamed.ResumeEntry;
import unnamed.TvPlayerJobsKt;
import unnamed.TvPlayerListener;

/**
 * TV player: plays the file passed in the "fileId" extra, resumes from the saved
 * position and stores the position again when the screen is stopped.
 */
public final class TvPlayerActivity extends ComponentActivity {

    public static final int DEFAULT_VALUE = 0;

    public PlayerView playerView;
    public ExoPlayer player;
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

        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        ExoPlayer player = builder.build();
        this.player = player;
        TvPlayerActivity activity = this;
        player.addListener(new TvPlayerListener(activity));

        DimenResolver dp = new DimenResolver(activity);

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
        back.setOnClickListener(v -> activity.finish());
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
            showBanner(getString(R.string.msg_resumed_from, android.text.format.DateUtils.formatElapsedTime(restored / 1000L)), 4000L);
        }

        Logger2 h = logger;
        // Whole seconds only, e.g. 125,400 ms is logged as " at 125 s".
        String message = "Playback started".concat(restored > 0 ? " at " + restored / 1000L + " s" : "");
        Map<String, String> fields = analyticsParams();
        h.log(LogLevel.INFO, message, fields);

        // At most one load job runs: any earlier one is cancelled before a new one starts.
        Job collectionItem = networkRestoreJob;
        if (collectionItem != null) {
            collectionItem.cancel((java.util.concurrent.CancellationException) null);
        }
        networkRestoreJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, CloudLinkPlayerKt.cloudLinkPlayer(this, false, restored));
    }

    @Override
    public final void onStart() {
        super.onStart();
        showJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, TvPlayerJobsKt.resumeLoop(this));
        // Coming back to an already prepared player continues playback.
        if (player != null && player.getPlaybackState() != 1) {
            ExoPlayer player = this.player;
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public final void onStop() {
        Job collectionItem = showJob;
        if (collectionItem != null) {
            collectionItem.cancel((java.util.concurrent.CancellationException) null);
        }
        if (player != null) {
            // The position is saved while the player still holds it; playback is paused
            // afterwards.
            saveResumePosition();
            ExoPlayer player = this.player;
            player.setPlayWhenReady(false);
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
        ExoPlayer player = this.player;
        // The player is null when onCreate finished early without a "fileId", and then nothing is
        // released.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Stops the player and shows a short failure message without details, then
     * starts another attempt.
     */
    public final void showFailure(String message) {
        ExoPlayer player = this.player;
        player.stop();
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
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, TvPlayerJobsKt.retryAfterFailure(this));
    }

    /**
     * The network came back: playback is loaded again from the current position.
     */
    public final void onNetworkRestored() {
        Map<String, String> fields = analyticsParams();
        Logger2 h = logger;
        h.log(LogLevel.INFO, "The network is back: playback continues", fields);
        ExoPlayer player = this.player;
        // Loading restarts from the current position, not from the saved bookmark.
        long position = player.getCurrentPosition();
        Job collectionItem = networkRestoreJob;
        if (collectionItem != null) {
            collectionItem.cancel((java.util.concurrent.CancellationException) null);
        }
        networkRestoreJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, CloudLinkPlayerKt.cloudLinkPlayer(this, false, position));
    }

    public final void onNetworkLost(String reason) {
        // Only the first loss of a waiting period is logged. The banner has no auto-hide, so it
        // stays until replaced or hidden.
        if (!waitingForNetwork) {
            String message = "No network while watching (" + reason + "): waiting";
            Map<String, String> fields = analyticsParams();
            Logger2 h = logger;
            h.log(LogLevel.INFO, message, fields);
        }
        waitingForNetwork = true;
        String string = getString(R.string.msg_no_network);
        showBanner(string, null);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, TvPlayerJobsKt.retryWhileOffline(this));
    }

    /**
     * Stores the current position of the file, keeping at most 500 entries, and
     * writes the store through a temporary file.
     */
    public final void saveResumePosition() {
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        int playbackState = player.getPlaybackState();
        // An idle player (state 1) still at position 0 was never prepared. Saving then would
        // replace a stored position with 0.
        if (playbackState != 1 || player.getCurrentPosition() != 0) {
            long duration;
            ExoPlayer player2 = this.player;
            long duration2 = player2.getDuration();
            if (duration2 > 0) {
                duration = duration2;
            } else {
                duration = 0;
            }

            App app = (App) this.getApplication();
            ConfigFile bookmarkStorage = app.getResumePositions();
            String str = fileId;
            ExoPlayer player3 = this.player;
            long position = player3.getCurrentPosition();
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
                long clamped = RangesKt.coerceIn(position, 0L, duration > 0 ? duration : Long.MAX_VALUE);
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
                Iterable kept = CollectionsKt.take(CollectionsKt.sortedWith((Iterable) updated.entrySet(), ResumeEntry.NEWEST_FIRST), 500);
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(kept, 10));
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
                    FilesKt.writeText(tmpFile, JsonCodec.DEFAULT.encode(bookmarkStorage.serializer, bookmarkStorage.entries), Charsets.UTF_8);
                    if (!tmpFile.renameTo(bookmarkStorage.file)) {
                        FilesKt.writeText(bookmarkStorage.file, FileUtils.readText(tmpFile), Charsets.UTF_8);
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
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, TvPlayerJobsKt.bannerHider(autoHideMs, this, text));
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
        ExoPlayer player = this.player;
        player.stop();
        banner.setVisibility(8);
        failureText.setText(getString(2131821550));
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
