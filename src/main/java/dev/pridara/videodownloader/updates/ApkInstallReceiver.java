/*
 * Handles the package installer's status broadcasts for an update and turns each one into a state
 * change on the app's ApkUpdater. It ignores broadcasts with another action, and it ignores them
 * when the app's installer is not an ApkUpdater. It also skips statuses for versions no newer than
 * 1.0.330, and clears a pending install only when the versions match. Success, confirmation
 * requests and aborts each take their own path. The confirmation path stores the current time in
 * totalBytes, and a later abort reads it to decide between a user cancel and falling back to
 * openInstaller.
 */
package dev.pridara.videodownloader.updates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Parcelable;

import java.util.Objects;

import dev.pridara.videodownloader.App;

import unnamed.InstallCancelled;
import unnamed.InstallPending;
import unnamed.InstallSuccess;
import unnamed.InstallerExtras;
import unnamed.VersionUtils;

/**
 * Receives the package installer's status callbacks for app updates.
 */
public final class ApkInstallReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    // Broadcasts with any other action, including a null one, are dropped; calling equals on the
    // literal needs no null check.
    if (!"ru.videotracker.full.update.STATUS".equals(intent.getAction())) return;

    Context appContext = context.getApplicationContext();
    // Casting the application context to App throws ClassCastException if the application class is
    // anything else.
    Object updater = ((App) appContext).getUpdates().getInstaller();
    ApkUpdater apkUpdater = updater instanceof ApkUpdater ? (ApkUpdater) updater : null;
    if (apkUpdater == null) return;

    String version = intent.getStringExtra("version");
    if (version == null) {
      // A missing version extra becomes "?", which the check below excludes, so an unknown version
      // is never treated as installed.
      version = UNKNOWN_VERSION;
    }
    // A missing status counts as STATUS_FAILURE, so it reaches the default branch and is reported
    // as an error.
    int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
    String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);

    // A status for a version that is not newer than the running build needs no action
    boolean alreadyInstalled = !UNKNOWN_VERSION.equals(version)
                               && VersionUtils.compare(version, "1.0.330") <= 0;
    if (alreadyInstalled) {
      apkUpdater.logger.info("Installer status " + status + " for " + version
                                        + ", already installed (1.0.330): nothing to do");
      // Clear a pending install only if it is the one this report is about
      Object current = apkUpdater.uiState.getValue();
      InstallPending pending = current instanceof InstallPending ? (InstallPending) current : null;
      // With no pending install the left side is null, which never matches, because version is
      // never null by this point.
      if (Objects.equals(pending != null ? pending.version : null, version)) {
        apkUpdater.state.updateState(null, InstallSuccess.INSTANCE);
      }
      return;
    }

    switch (status) {
      case PackageInstaller.STATUS_SUCCESS:
        apkUpdater.logger.info("Installed " + version);
        apkUpdater.state.updateState(null, InstallSuccess.INSTANCE);
        break;
      case PackageInstaller.STATUS_PENDING_USER_ACTION: {
        Intent confirm;
        // From API 34 the confirm intent comes through InstallerExtras; older releases read
        // EXTRA_INTENT and discard it unless it is an Intent.
        if (Build.VERSION.SDK_INT >= 34) {
          confirm = (Intent) InstallerExtras.getConfirmIntent(intent);
        } else {
          Parcelable extra = intent.getParcelableExtra(Intent.EXTRA_INTENT);
          confirm = extra instanceof Intent ? (Intent) extra : null;
        }
        // If no confirm intent is found, nothing is launched and the state stays as it is.
        if (confirm != null) {
          apkUpdater.logger.info("Android asks to confirm the install of " + version);
          // Remember when confirmation was requested, to tell a user's cancel from an immediate abort
          apkUpdater.totalBytes = System.currentTimeMillis();

          Throwable error = null;
          // Any Throwable from launching the intent sends the user to openInstaller instead.
          try {
            apkUpdater.launchIntent(confirm);
          } catch (Throwable e) {
            error = e;
          }

          if (error != null) {
            apkUpdater.logger.warn("Android's confirmation did not open (" + error.getClass().getSimpleName()
                                              + ": " + error.getMessage() + "): the system installer");
            apkUpdater.openInstaller(version);
          }
        }
        break;
      }
      case PackageInstaller.STATUS_FAILURE_ABORTED: {
        // An abort soon after confirmation was requested (or without any request) means the user
        // was never asked: fall back to the system installer instead of reporting a cancellation
        Long confirmedAt = apkUpdater.totalBytes;
        // For example, a request at 10000 ms and an abort at 10800 ms give 800, which is under
        // 1500, so openInstaller runs. An abort at 12000 ms gives 2000, and the install is marked
        // cancelled. A null totalBytes also falls back.
        Long elapsed = confirmedAt == null ? null : System.currentTimeMillis() - confirmedAt.longValue();
        if (elapsed != null && elapsed >= 1500L) {
          apkUpdater.logger.info("Install of " + version + " cancelled by the user");
          apkUpdater.state.updateState(null, new InstallCancelled(version));
        } else {
          apkUpdater.logger.warn("Android aborted the install of " + version + " without asking ("
                                            + (message == null ? "—" : message) + ", after "
                                            + (elapsed != null ? elapsed : "—") + " ms): the system installer");
          apkUpdater.openInstaller(version);
        }
        break;
      }
      default:
        // The third argument is true only for STATUS_FAILURE_INCOMPATIBLE.
        apkUpdater.reportError("install", new IllegalStateException("PackageInstaller status " + status + ": " + (message == null ? "—" : message)), status == PackageInstaller.STATUS_FAILURE_INCOMPATIBLE);
        break;
    }
  }

  private static final String UNKNOWN_VERSION = "?";
}
