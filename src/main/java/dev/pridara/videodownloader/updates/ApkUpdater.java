/*
 * Keeps the app up to date by downloading a newer APK into a cache subdirectory and installing it.
 * The APK's SHA-256 is checked against the server's value, and the file must be a newer build of
 * this same package. Installation goes through a PackageInstaller session or the system installer.
 * Every step is published as a state object (Idle, Downloading, ReadyToInstall,
 * AwaitingPermission, Installing, Failed) on a flow that the UI reads through a read-only view.
 * Two SharedPreferences keys record which version and hash the cached file holds, so a later start
 * can offer that file without downloading it again. start chooses between reusing the cached file
 * and launching the download task. downloadUpdate and resumeInstall launch the install job, and
 * reportError turns a failure from any stage into a Failed state.
 */
package dev.pridara.videodownloader.updates;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.core.DownloadError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;

import unnamed.UpdateInfo;
import unnamed.HttpFetcher;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.Flow2;
import unnamed.ByteArrays;
import unnamed.ErrorFactory;
import okhttp3.Response;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import kotlin.io.CloseableKt;
import unnamed.Formatter2;
import unnamed.HashMixer;
import okhttp3.Request;
import unnamed.FlowUtils;
import unnamed.DownloadErrorKind;
import unnamed.LogLevel;
import unnamed.VersionUtils;
import unnamed.Downloading;
import unnamed.StringUtils;
import unnamed.Logger2;
import unnamed.Failed;
import unnamed.DigestFormatter;
import unnamed.ResultKt;
import unnamed.Idle;
import unnamed.Installing;
import unnamed.ErrorResult;
import unnamed.PackageFlags;
import unnamed.AwaitingPermission;
import unnamed.Language;
import unnamed.ReadyToInstall;
import unnamed.JobHandles;
import unnamed.ApkInstallJob;
import unnamed.PainterFactory;
import kotlinx.coroutines.Job;
import unnamed.EmptyAttributes;
import unnamed.CoroutineStartMode;
import unnamed.Installer;
import unnamed.ListUtils;
import unnamed.Unreachable;
import unnamed.Launcher;
import unnamed.ComposeStrings;
import unnamed.AppVersionInfo;
import kotlin.coroutines.CoroutineContext;
import unnamed.ComposerHelper;
import okhttp3.internal.connection.RealCall;

public final class ApkUpdater implements Installer {
    /**
     * Preference key for the version whose verified APK sits in the cache; it is written only
     * after the file has been renamed to its final name.
     */
    private static final String PREF_APK_VERSION = "apkVersion";
    /**
     * Preference key for the SHA-256 text of that cached APK; start compares it with the server's
     * hash before reusing the file.
     */
    private static final String PREF_APK_SHA256 = "apkSha256";
    public final App app;
    public final CoroutineScope scope;
    public final Logger2 logger;
    public final SharedPreferences prefs;
    public final File cacheDir;
    /**
     * Writable state holder; every transition in this class goes through updateState on it, and
     * uiState is the read-only view handed out by getState.
     */
    public final Flow2 state;
    public final StateFlow uiState;
    /**
     * Set to true in the constructor and returned as is by isAvailable.
     */
    public final boolean available;
    /**
     * Last UI handle passed in by start, downloadUpdate or resumeInstall; launchIntent uses its
     * activity when that activity is still alive.
     */
    public volatile UpdateInfo screen;
    /**
     * Download coroutine started by start; a new download is launched only when this is null or no
     * longer active, so repeated checks do not run parallel downloads.
     */
    public volatile Job loadJob;
    /**
     * Whether the user asked for the update; reportError and a committed install session reset it
     * to false.
     */
    public volatile boolean manual;
    public volatile Long totalBytes;

    /**
     * Restores the state after a restart: a verified APK that is still present becomes
     * ReadyToInstall, otherwise the cache directory is emptied and both keys are dropped.
     */
    public ApkUpdater(App app, CoroutineScope scope) {
        this.app = app;
        this.scope = scope;
        this.logger = new Logger2(EmptyAttributes.INSTANCE, "updates");
        this.prefs = app.getSharedPreferences("updates", 0);
        this.cacheDir = new File(app.getCacheDir(), "updates");
        this.state = FlowUtils.wrapState(Idle.INSTANCE);
        this.uiState = PainterFactory.readOnly(this.state);
        this.available = true;
        String version = this.prefs.getString(PREF_APK_VERSION, null);
        // apkFile is only built when a version was stored, so an empty preference goes straight to
        // the cleanup below.
        File file = version != null ? this.apkFile(version) : null;
        // A previously downloaded APK is kept only if it is newer than this build
        if (version != null && file != null && file.isFile() && VersionUtils.compare(version, "1.0.330") > 0) {
            this.state.updateState(null, new ReadyToInstall(version));
            return;
        }
        // listFiles returns null when the directory does not exist yet, as on a first run, so the
        // loop is skipped then.
        File[] files = this.cacheDir.listFiles();
        if (files != null) {
            int i = 0;
            for (int length = files.length; i < length; i++) {
                files[i].delete();
            }
        }
        // Both keys are removed together, which keeps the preferences in step with the directory
        // that was just emptied.
        SharedPreferences prefs = this.prefs;
        prefs.getClass();
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        editor.remove(PREF_APK_VERSION);
        editor.remove(PREF_APK_SHA256);
        editor.apply();
    }

    @Override
    public void start(AppVersionInfo info, boolean manual, UpdateInfo screen) {
        info.getClass();
        String version = info.latest;
        if (version != null) {
            if (screen != null) {
                this.screen = screen;
            }
            if (manual) {
                this.manual = true;
            }
            File file;
            // The cached file is reused only if the stored version equals the requested one, the
            // server's hash is absent or equals the stored hash ignoring case, and the file still
            // exists; for example, stored "ab12…" matches server "AB12…".
            SharedPreferences prefs = this.prefs;
            String requested = info.latest;
            if (requested != null && FlowUtils.equalsNullable(prefs.getString(PREF_APK_VERSION, null), requested)) {
                String savedSha = prefs.getString(PREF_APK_SHA256, null);
                String expectedSha = info.sha256;
                if (expectedSha == null || expectedSha.equalsIgnoreCase(savedSha)) {
                    file = this.apkFile(requested);
                    if (!file.isFile()) {
                        file = null;
                    }
                } else {
                    file = null;
                }
            } else {
                file = null;
            }
            if (file != null) {
                // When the user asked for the update and a verified file is already cached, the
                // install job is launched at once instead of stopping at ReadyToInstall.
                if (manual) {
                    CoroutineScope launchScope = this.scope;
                    Launcher.launch(launchScope, CoroutineStartMode.background, null, new ApkInstallJob(this, file, version, null, (byte) 1), 2);
                    return;
                }
                // For a background check the cached file is only announced, and installing waits
                // for downloadUpdate.
                Flow2 flow = this.state;
                ReadyToInstall ready = new ReadyToInstall(version);
                flow.getClass();
                flow.updateState(null, ready);
                return;
            }
            // No reusable file exists, so a download is needed. If one is already running, this
            // call changes nothing except screen and manual.
            Job job = this.loadJob;
            if (job == null || !job.isActive()) {
                // Here manual takes this call's value outright, so a background check starting a
                // fresh download clears an earlier manual request.
                this.manual = manual;
                Flow2 flow = this.state;
                // The null progress shows an indeterminate bar until the download task reports its
                // first percentage.
                Downloading downloading = new Downloading(version, null);
                flow.getClass();
                flow.updateState(null, downloading);
                CoroutineScope launchScope = this.scope;
                this.loadJob = Launcher.launch(launchScope, CoroutineStartMode.background, null, ApkInstallTaskKt.installTask(this, info, version), 2);
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return this.available;
    }

    @Override
    public void downloadUpdate(UpdateInfo screen) {
        screen.getClass();
        this.screen = screen;
        Object value = this.uiState.getValue();
        ReadyToInstall ready;
        if (value instanceof ReadyToInstall) {
            ready = (ReadyToInstall) value;
        } else {
            ready = null;
        }
        String version;
        // The assignment inside the condition makes a ReadyToInstall state with a null version
        // fall through to the AwaitingPermission check.
        if (ready == null || (version = ready.version) == null) {
            Object otherValue = this.uiState.getValue();
            AwaitingPermission waiting;
            if (otherValue instanceof AwaitingPermission) {
                waiting = (AwaitingPermission) otherValue;
            } else {
                waiting = null;
            }
            if (waiting == null) {
                return;
            }
            version = waiting.version;
        }
        File file = this.apkFile(version);
        if (!file.isFile()) {
            file = null;
        }
        // A missing file means the cache was cleared behind this class. Its keys are removed so
        // start does not trust them again, and the state returns to Idle.
        if (file == null) {
            Logger2.warn(this.logger, "The downloaded " + version + " is gone (the cache was cleared): downloading it again");
            SharedPreferences prefs = this.prefs;
            prefs.getClass();
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            editor.remove(PREF_APK_VERSION);
            editor.remove(PREF_APK_SHA256);
            editor.apply();
            Flow2 flow = this.state;
            Idle idle = Idle.INSTANCE;
            flow.getClass();
            flow.updateState(null, idle);
            return;
        }
        // Installing is shown before the job starts, so the UI reflects the request before
        // installApk runs on the background coroutine.
        Flow2 flow = this.state;
        Installing installing = new Installing(version);
        flow.getClass();
        flow.updateState(null, installing);
        CoroutineScope launchScope = this.scope;
        Launcher.launch(launchScope, CoroutineStartMode.background, null, new ApkInstallJob(this, file, version, null, (byte) 0), 2);
    }

    @Override
    public void resumeInstall(UpdateInfo screen) {
        this.screen = screen;
        Object value = this.uiState.getValue();
        AwaitingPermission waiting;
        if (value instanceof AwaitingPermission) {
            waiting = (AwaitingPermission) value;
        } else {
            waiting = null;
        }
        if (waiting == null || !this.app.getPackageManager().canRequestPackageInstalls()) {
            return;
        }
        Logger2.info(this.logger, "«Install unknown apps» allowed: installing " + waiting.version);
        this.downloadUpdate(screen);
    }

    @Override
    public void dismiss() {
        if (this.uiState.getValue() instanceof Downloading) {
            return;
        }
        Flow2 flow = this.state;
        flow.getClass();
        flow.updateState(null, Idle.INSTANCE);
    }

    @Override
    public StateFlow getState() {
        return this.uiState;
    }

    /**
     * Final name of a verified APK. downloadApk writes to the same name plus ".part" and renames
     * only after both checks pass, so this name exists only for checked files.
     */
    public final File apkFile(String version) {
        return new File(this.cacheDir, ComposerHelper.concat("update-", version, ".apk"));
    }

    /**
     * Downloads and verifies the APK on the calling coroutine. It clears the cache and keys,
     * streams the body through a SHA-256 digest into a ".part" file while reporting progress,
     * checks the hash and then the package name and versionCode, and finally renames the file and
     * saves the keys. Failures become ApkInstaller$StageFailure with stage "download" or "verify",
     * and cancellation is rethrown after the part file is deleted. task is checked before every
     * chunk.
     */
    public final File downloadApk(AppVersionInfo info, String version, CoroutineContext task) {
        try {
            Context ctx = this.app;
            String downloadUrl = info.url;
            // Without a file link nothing is fetched, and the failure is reported as a
            // download-stage error.
            if (downloadUrl == null) {
                IllegalStateException e = new IllegalStateException("the answer has no file link");
                throw new ApkInstaller$StageFailure("download", e);
            } else {
                File dir = this.cacheDir;
                // mkdirs comes before listing so the first download has a directory, and older
                // files are deleted so only one update is cached at a time.
                dir.mkdirs();
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                // The keys are dropped before any bytes arrive, so an interrupted download never
                // leaves keys pointing at a missing or partial file.
                SharedPreferences prefs = this.prefs;
                prefs.getClass();
                SharedPreferences.Editor editor = prefs.edit();
                editor.getClass();
                editor.remove(PREF_APK_VERSION);
                editor.remove(PREF_APK_SHA256);
                editor.apply();
                File file = new File(dir, ComposerHelper.concat("update-", version, ".apk.part"));
                // DigestInputStream feeds this digest as the body is read, so the hash covers
                // exactly the bytes written to the part file.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                long currentTimeMillis = System.currentTimeMillis();
                Logger2 logger = this.logger;
                logger.getClass();
                Object host;
                // The host serves only as a log attribute, so an unparsable URL logs "?" instead
                // of aborting the download.
                try {
                    host = new URI(downloadUrl).getHost();
                } catch (Throwable e) {
                    host = new ErrorResult(e);
                }
                String hostName = (String) (host instanceof ErrorResult ? null : host);
                Map map = Collections.singletonMap("host", hostName == null ? "?" : hostName);
                map.getClass();
                LogLevel infoLevel = LogLevel.INFO;
                logger.log(infoLevel, HashMixer.concat("Downloading ", version), map);
                Exception failure;
                // Each labelled block collects one kind of error. Breaking out of this one reaches
                // the method's tail, which deletes the part file and throws a download-stage
                // failure.
                failed:
                {
                    Response response;
                    CancellationException cancelled;
                    try {
                        OkHttpClient client = HttpFetcher.CLIENT;
                        Request.Builder builder = new Request.Builder();
                        builder.url(downloadUrl);
                        Request request = new Request(builder);
                        client.getClass();
                        // The call is executed synchronously, which blocks the background
                        // coroutine's thread until headers arrive.
                        response = new RealCall(client, request, false).execute();
                    } catch (CancellationException e) {
                        cancelled = e;
                        file.delete();
                        throw cancelled;
                    } catch (Exception e) {
                        failure = e;
                        break failed;
                    }
                    Throwable streamError;
                    bodyFailed:
                    {
                        DigestInputStream input;
                        Long totalSize;
                        try {
                            // A non-2xx status is thrown as an HTTP DownloadError with its code.
                            // It takes the stream-error path, which closes the response and ends
                            // as a download failure.
                            if (!response.isSuccessful()) {
                                DownloadErrorKind kind = DownloadErrorKind.HTTP;
                                String message = "HTTP " + response.code();
                                int code = response.code();
                                Integer integer = new Integer(code);
                                throw new DownloadError(kind, message, integer, null, 8);
                            }
                            // An unknown length (-1) or zero falls back to the size the server
                            // announced, which may itself be null; in that case progress stays
                            // indeterminate.
                            long contentLength = response.body().contentLength();
                            totalSize = new Long(contentLength);
                            if (totalSize.longValue() <= 0L) {
                                totalSize = null;
                            }
                            if (totalSize == null) {
                                totalSize = info.size;
                            }
                            InputStream body = response.body().source().inputStream();
                            input = new DigestInputStream(body, digest);
                        } catch (Throwable e) {
                            streamError = e;
                            break bodyFailed;
                        }
                        Throwable outputError;
                        writeFailed:
                        {
                            FileOutputStream output;
                            try {
                                output = new FileOutputStream(file);
                            } catch (Throwable e) {
                                outputError = e;
                                break writeFailed;
                            }
                            try {
                                byte[] buffer = new byte[65536];
                                long written = 0L;
                                int lastPercent = -1;
                                while (true) {
                                    CoroutineContext job = task;
                                    job.getClass();
                                    // ensureActive throws CancellationException once the job is
                                    // cancelled, so the loop stops within one 64 KiB chunk; the
                                    // error paths below then delete the part file.
                                    JobHandles.ensureActive(job);
                                    int read = input.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                    written += read;
                                    int percent;
                                    // Example: 3,000,000 of 12,000,000 bytes gives 25, published
                                    // as 0.25. Without a size the value is -1 and progress is
                                    // null. The state changes only when the percentage changes, so
                                    // there are at most 101 updates however many chunks arrive.
                                    if (totalSize != null && totalSize > 0L) {
                                        percent = ResultKt.clamp((int) (100L * written / totalSize), 0, 100);
                                    } else {
                                        percent = -1;
                                    }
                                    if (percent != lastPercent) {
                                        Flow2 flow = this.state;
                                        Float progress;
                                        if (percent >= 0) {
                                            progress = new Float(percent / 100.0F);
                                        } else {
                                            progress = null;
                                        }
                                        Downloading downloading = new Downloading(version, progress);
                                        flow.getClass();
                                        flow.updateState(null, downloading);
                                        lastPercent = percent;
                                    }
                                }
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } catch (Throwable rethrown) {
                                    try {
                                        CloseableKt.closeFinally(output, e);
                                        throw rethrown;
                                    } catch (Throwable closed) {
                                        outputError = closed;
                                        break writeFailed;
                                    }
                                }
                            }
                            // Resources are closed in reverse order of opening: output, then
                            // input, then response. A failure at one step still closes the
                            // resources after it.
                            try {
                                output.close();
                            } catch (Throwable e) {
                                outputError = e;
                                break writeFailed;
                            }
                            try {
                                input.close();
                            } catch (Throwable e) {
                                streamError = e;
                                break bodyFailed;
                            }
                            try {
                                response.close();
                            } catch (CancellationException e) {
                                cancelled = e;
                                file.delete();
                                throw cancelled;
                            } catch (Exception e) {
                                failure = e;
                                break failed;
                            }
                            // The digest is taken only after the stream has been fully read and
                            // closed, so it covers the whole file.
                            byte[] hash = digest.digest();
                            String expectedSha = info.sha256;
                            hash.getClass();
                            // The server's SHA-256 must be a 64-character hex string matching the download
                            boolean equals;
                            // The server's value is trimmed and lowercased before the comparison.
                            // A missing value, or one that is not 64 characters long, counts as a
                            // mismatch, so a download without a usable hash is never installed.
                            if (expectedSha != null) {
                                String trimmed = StringUtils.trim(expectedSha).toString();
                                if (trimmed != null) {
                                    String normalized = trimmed.toLowerCase(Locale.ROOT);
                                    normalized.getClass();
                                    if (normalized.length() != 64) {
                                        normalized = null;
                                    }
                                    if (normalized != null) {
                                        equals = normalized.equals(ByteArrays.joinToString(hash, "", new DigestFormatter((byte) 1), 30));
                                    } else {
                                        equals = false;
                                    }
                                } else {
                                    equals = false;
                                }
                            } else {
                                equals = false;
                            }
                            LogLevel errorLevel = LogLevel.ERROR;
                            if (equals) {
                                Object packageArchiveInfo;
                                try {
                                    // The archive is parsed with the flags overload on SDK 33 and
                                    // later. A parse failure becomes a null PackageInfo, whose
                                    // versionCode of -1 is rejected below.
                                    PackageManager packageManager = ctx.getPackageManager();
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), PackageFlags.defaultInfoFlags());
                                    } else {
                                        packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), 0);
                                    }
                                } catch (Throwable e) {
                                    packageArchiveInfo = new ErrorResult(e);
                                }
                                PackageInfo pkgInfo = (PackageInfo) (packageArchiveInfo instanceof ErrorResult ? null : packageArchiveInfo);
                                long versionCode = pkgInfo != null ? pkgInfo.getLongVersionCode() : -1L;
                                boolean samePackage = FlowUtils.equalsNullable(pkgInfo != null ? pkgInfo.packageName : null, ctx.getPackageName());
                                Map noAttributes = EmptyAttributes.INSTANCE;
                                // Only a newer build of this same package is accepted
                                if (!samePackage || versionCode <= 330) {
                                    // The rejected file is deleted before the verify-stage failure
                                    // is thrown, so it is never offered again.
                                    file.delete();
                                    String packageName;
                                    if (pkgInfo == null || (packageName = pkgInfo.packageName) == null) {
                                        packageName = "not an APK";
                                    }
                                    logger.log(errorLevel, "The file is " + packageName + " " + versionCode + ", not a newer " + ctx.getPackageName() + " — not installed", noAttributes);
                                    String shownPackage;
                                    if (pkgInfo == null || (shownPackage = pkgInfo.packageName) == null) {
                                        shownPackage = "—";
                                    }
                                    String details = "package " + shownPackage + " versionCode " + versionCode + " (installed 330)";
                                    IllegalStateException cause = new IllegalStateException(details);
                                    throw new ApkInstaller$StageFailure("verify", cause);
                                } else {
                                    File apk = this.apkFile(version);
                                    // The keys are saved only after the rename succeeds, so they
                                    // always describe a finished file. The stored hash is the
                                    // computed digest text that start later compares with the
                                    // server's.
                                    if (!file.renameTo(apk)) {
                                        IllegalStateException cause = new IllegalStateException("cannot move the file in the cache");
                                        throw new ApkInstaller$StageFailure("download", cause);
                                    } else {
                                        SharedPreferences.Editor savedEditor = prefs.edit();
                                        savedEditor.getClass();
                                        savedEditor.putString(PREF_APK_VERSION, version);
                                        savedEditor.putString(PREF_APK_SHA256, ByteArrays.joinToString(hash, "", new DigestFormatter((byte) 1), 30));
                                        savedEditor.apply();
                                        long length = apk.length();
                                        logger.log(infoLevel, ComposerHelper.finish(System.currentTimeMillis() - currentTimeMillis, " ms)", new StringBuilder("Downloaded and checked ").append(version).append(": ").append(length).append(" bytes, SHA-256 ok, versionCode ").append(versionCode).append(" (")), noAttributes);
                                        return apk;
                                    }
                                }
                            }
                            // Hash mismatch path: the part file's length is read before deletion
                            // so the log records how many bytes arrived.
                            long partLength = file.length();
                            file.delete();
                            String mismatch = "SHA-256 of " + version + " differs from the server's — not installed";
                            Map sizeAttrs = Collections.singletonMap("bytes", String.valueOf(partLength));
                            sizeAttrs.getClass();
                            logger.log(errorLevel, mismatch, sizeAttrs);
                            String details = "SHA-256 mismatch: ".concat(ByteArrays.joinToString(hash, "", new DigestFormatter((byte) 1), 30));
                            IllegalStateException cause = new IllegalStateException(details);
                            throw new ApkInstaller$StageFailure("verify", cause);
                        }
                        // Output-side failure: the input stream is closed with the error attached,
                        // and the result moves on to the response-closing path.
                        try {
                            throw outputError;
                        } catch (Throwable e) {
                            try {
                                CloseableKt.closeFinally(input, outputError);
                                throw e;
                            } catch (Throwable closed) {
                                streamError = closed;
                            }
                        }
                    }
                    // Stream-side failure: the response is closed with the error attached.
                    // Cancellation is rethrown after the part file is deleted, and any other
                    // Exception becomes the download failure.
                    try {
                        throw streamError;
                    } catch (Throwable e) {
                        try {
                            CloseableKt.closeFinally(response, streamError);
                            throw e;
                        } catch (CancellationException closed) {
                            cancelled = closed;
                            file.delete();
                            throw cancelled;
                        } catch (Exception closed) {
                            failure = closed;
                        }
                    }
                }
                // Shared tail for every download-stage error collected above.
                file.delete();
                throw new ApkInstaller$StageFailure("download", failure);
            }
        } catch (Throwable thrown) {
            // sneakyThrow passes checked exceptions through unchanged, so callers receive
            // StageFailure, CancellationException or the original error itself.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Logs the stage, exception class and message, then publishes Failed with details built from
     * the stage and exception. The short text is in Russian when the default locale's language
     * subtag is "ru", otherwise in English.
     */
    public final void reportError(String stage, Exception e, boolean isManual) {
        Logger2 log = this.logger;
        String simpleName = e.getClass().getSimpleName();
        String message = e.getMessage();
        String line = ComposerHelper.builderOf("Update failed at ", stage, ": ", simpleName, ": ").append(message).toString();
        Map noAttributes = EmptyAttributes.INSTANCE;
        log.log(LogLevel.ERROR, line, noAttributes);
        // Example: "ru-RU" becomes "ru-ru", whose first part before '-' or '_' is "ru", giving RU.
        // "pt_BR" gives "pt" and falls back to EN.
        String languageTag = Locale.getDefault().toLanguageTag();
        String language;
        if (languageTag != null) {
            String lowerTag = languageTag.toLowerCase(Locale.ROOT);
            lowerTag.getClass();
            language = (String) ListUtils.first(StringUtils.split(lowerTag, new char[]{'-', '_'}));
        } else {
            language = null;
        }
        Language lang;
        if (FlowUtils.equalsNullable(language, "ru")) {
            lang = Language.RU;
        } else {
            lang = Language.EN;
        }
        // Clearing manual means the next background check again decides on its own whether to
        // install.
        this.manual = false;
        Flow2 flow = this.state;
        String text;
        // isManual selects the longer message saying the file is damaged or wrongly signed.
        // Ordinal 0 carries the English text and ordinal 1 the Russian text.
        if (isManual) {
            switch (lang.ordinal()) {
                case 0:
                    text = "The update file is damaged or not signed by Video Tracker — it was not installed.";
                    break;
                case 1:
                    text = "Файл обновления повреждён или подписан не Video Tracker — он не установлен.";
                    break;
                default:
                    Unreachable.fail();
                    return;
            }
        } else {
            int ordinal = lang.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    text = "Не удалось обновить";
                } else {
                    Unreachable.fail();
                    return;
                }
            } else {
                text = "Could not update";
            }
        }
        Formatter2 details = ErrorFactory.from(Formatter2.Companion, stage, e, null, 12);
        Failed failed = new Failed(details, text);
        flow.getClass();
        flow.updateState(null, failed);
    }

    /**
     * Installs the verified APK in place. Without the "install unknown apps" permission it stops
     * at AwaitingPermission, which resumeInstall continues later. Otherwise it creates a session
     * for this package, copies the file in as "base.apk", syncs it, and commits with a broadcast
     * to ApkInstallReceiver that carries the version. A failure at any step becomes an
     * install-stage error through reportError.
     */
    public final void installApk(File file, String version) {
        try {
            Logger2 log = this.logger;
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            int sdk = Build.VERSION.SDK_INT;
            StringBuilder builder = ComposerHelper.builderOf("Installing ", version, " on ", manufacturer, " ");
            ComposerHelper.appendAll(builder, model, ", Android ", release, " (SDK ");
            Logger2.info(log, builder.append(sdk).append(")").toString());
            // The byte count is reset before each install attempt.
            this.totalBytes = null;
            if (!this.app.getPackageManager().canRequestPackageInstalls()) {
                Logger2.info(this.logger, "Install of " + version + " waits for «Install unknown apps»");
                Flow2 flow = this.state;
                AwaitingPermission waiting = new AwaitingPermission(version);
                flow.getClass();
                flow.updateState(null, waiting);
                return;
            }
            int sessionId;
            PackageInstaller.Session session;
            Exception failure;
            try {
                // Sizing the session with the file length lets the installer reserve space before
                // any bytes are copied.
                PackageInstaller packageInstaller = this.app.getPackageManager().getPackageInstaller();
                packageInstaller.getClass();
                PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(1);
                params.setAppPackageName(this.app.getPackageName());
                params.setSize(file.length());
                sessionId = packageInstaller.createSession(params);
                session = packageInstaller.openSession(sessionId);
            } catch (Exception e) {
                failure = e;
                this.reportError("install", failure, false);
                return;
            }
            Throwable sessionError;
            sessionFailed:
            {
                OutputStream output;
                try {
                    // The whole file is written as one entry starting at offset 0 with its exact
                    // length.
                    output = session.openWrite("base.apk", 0L, file.length());
                } catch (Throwable e) {
                    sessionError = e;
                    break sessionFailed;
                }
                Throwable outputError;
                outputFailed:
                {
                    FileInputStream input;
                    try {
                        input = new FileInputStream(file);
                    } catch (Throwable e) {
                        outputError = e;
                        break outputFailed;
                    }
                    try {
                        output.getClass();
                        ComposeStrings.copy(input, output);
                    } catch (Throwable e) {
                        // Closes the file input with the copy error attached, then carries the
                        // error to the path that closes the session output.
                        try {
                            throw e;
                        } catch (Throwable rethrown) {
                            try {
                                CloseableKt.closeFinally(input, e);
                                throw rethrown;
                            } catch (Throwable closed) {
                                outputError = closed;
                                break outputFailed;
                            }
                        }
                    }
                    try {
                        input.close();
                        // fsync makes sure the copied bytes are persisted in the session before
                        // the output is closed and the session committed.
                        session.fsync(output);
                    } catch (Throwable e) {
                        outputError = e;
                        break outputFailed;
                    }
                    try {
                        output.close();
                        Intent intent = new Intent(this.app, ApkInstallReceiver.class).setAction("ru.videotracker.full.update.STATUS").putExtra("version", version);
                        intent.getClass();
                        // sessionId is used as the request code, so each session gets its own
                        // PendingIntent and a later commit does not reuse an earlier broadcast.
                        session.commit(PendingIntent.getBroadcast(this.app, sessionId, intent, 167772160).getIntentSender());
                    } catch (Throwable e) {
                        sessionError = e;
                        break sessionFailed;
                    }
                    // After commit the outcome arrives through the receiver's broadcast. Here the
                    // state only moves to Installing and manual is cleared.
                    try {
                        session.close();
                        this.manual = false;
                        Flow2 flow = this.state;
                        Installing installing = new Installing(version);
                        flow.getClass();
                        flow.updateState(null, installing);
                        Logger2.info(this.logger, "Install session committed for ".concat(version));
                        return;
                    } catch (Exception e) {
                        failure = e;
                    }
                    this.reportError("install", failure, false);
                    return;
                }
                // Output-side failure: the session's output stream is closed with the error
                // attached, and the result moves on to the session-closing path.
                try {
                    throw outputError;
                } catch (Throwable e) {
                    try {
                        CloseableKt.closeFinally(output, outputError);
                        throw e;
                    } catch (Throwable closed) {
                        sessionError = closed;
                    }
                }
            }
            // Session-side failure: the session is closed with the error attached, and the
            // resulting Exception is reported as an install failure.
            try {
                throw sessionError;
            } catch (Throwable e) {
                try {
                    CloseableKt.closeFinally(session, sessionError);
                    throw e;
                } catch (Exception closed) {
                    failure = closed;
                }
            }
            this.reportError("install", failure, false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Prefers the last screen's activity while it is neither finishing nor destroyed. Otherwise it
     * starts from the application context, with an extra flag added to the intent.
     */
    public final void launchIntent(Intent intent) {
        UpdateInfo current = this.screen;
        Context context = null;
        if (current != null) {
            Activity activity = current.activity();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                context = activity;
            }
        }
        if (context != null) {
            context.startActivity(intent);
        } else {
            this.app.startActivity(intent.addFlags(268435456));
        }
    }

    /**
     * Hands the cached APK to the system installer through a FileProvider URI whose authority is
     * the package name plus ".files". A missing file is reported as an install failure.
     */
    public final void openInstaller(String version) {
        File file = this.apkFile(version);
        if (!file.isFile()) {
            file = null;
        }
        if (file == null) {
            this.reportError("install", new IllegalStateException("the downloaded file is gone"), false);
            return;
        }
        try {
            Context ctx = this.app;
            Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".files", file);
            Intent intent = new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive").addFlags(1);
            intent.getClass();
            this.launchIntent(intent);
            Logger2.info(this.logger, "The system installer opened for ".concat(version));
            // Once the installer is open the state goes back to ReadyToInstall, so downloadUpdate
            // can start the install again if the user leaves it.
            Flow2 flow = this.state;
            ReadyToInstall ready = new ReadyToInstall(version);
            flow.getClass();
            flow.updateState(null, ready);
        } catch (Exception e) {
            this.reportError("install", e, false);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable leaves with its own type. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" to end a
        // method.
        throw (T) thrown;
    }
}
