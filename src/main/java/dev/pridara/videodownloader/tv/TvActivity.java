/*
 * Opens the TV home screen, unless the previous run left a crash report in files/crash/last.txt;
 * in that case it opens the crash screen in a fresh task and finishes. onResume registers this
 * activity as the pending update target and onPause unregisters it, so the update manager only
 * holds it while it is in the foreground.
 */
package dev.pridara.videodownloader.tv;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.crash.CrashActivity;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.ComposeViewSetup;
import unnamed.EmptyAttributes;
import unnamed.FileUtils;
import unnamed.LogLevel;
import unnamed.Logger2;
import unnamed.TvScreen;
import unnamed.UpdateInfo;
import unnamed.UpdateManager;

/**
 * TV home screen. Shows the Compose TV interface, or the crash screen when the
 * previous run left a crash report behind.
 */
public final class TvActivity extends BaseActivity implements UpdateInfo {

    public static final int DEFAULT_VALUE = 0;

    public TvActivity() {
        // Launchers must be registered before the activity is created, hence the constructor; the
        // returned launcher is not kept and the result is ignored.
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });
    }

    @Override
    public final ComponentActivity activity() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File crashFile = new File(getFilesDir(), "crash/last.txt");
        // A missing file leaves lastCrash null, so the interface opens normally.
        String lastCrash = crashFile.exists() ? FileUtils.readText(crashFile) : null;
        if (lastCrash != null) {
            // A crash report from the previous run is shown before the TV interface.
            startActivity(new Intent(this, CrashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            // Returning stops the interface from being set up on an activity that is finishing.
            return;
        }
        new Logger2(EmptyAttributes.INSTANCE, "tv")
                .log(LogLevel.INFO, "TV interface opened", EmptyAttributes.INSTANCE);

        final TvScreen screen = new TvScreen(this, (byte) 0);

        ComposeViewSetup.setComposeContent(this, new ComposableLambdaImpl(262103684, true, screen));
    }

    @Override
    public final void onResume() {
        super.onResume();
        App app = (App) this.getApplication();
        app.getAccount().onResume();
        app.getPurchases();
        app.getUpdates().setPendingUpdate(this);
    }

    @Override
    public final void onPause() {
        App app = (App) this.getApplication();
        UpdateManager updates = app.getUpdates();
        // The identity check keeps a target registered later by another activity in place.
        if (updates.pendingUpdate == this) {
            updates.pendingUpdate = null;
        }
        app.getAccount().onPause();
        super.onPause();
    }
}
