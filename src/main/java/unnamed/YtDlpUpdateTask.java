/*
 * Coroutine body for two jobs on a YtDlpManager, chosen by the kind byte. Kind 0 initialises
 * YoutubeDL and publishes the installed version, or a start failure, to versionState. It then
 * completes the manager's updater deferred, either normally or with a localized Failure. Any other
 * kind updates yt-dlp: it downloads a newer release while hashing it, checks the SHA-256 and that
 * the file looks like a large script, then swaps it in behind a .previous backup. If the new
 * binary reports no version, the backup is restored. invoke builds a fresh instance through create
 * for every run.
 */
package unnamed;

import com.yausername.youtubedl_android.YoutubeDL;

import dev.pridara.videodownloader.ytdlp.YtDlpService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableDeferred;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class YtDlpUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the start-up job; any other value selects the update.
     */
    public final byte kind;
    public final YtDlpManager service;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((YtDlpUpdateTask) create(obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            default:
                return ((YtDlpUpdateTask) create(obj, (Continuation) obj2)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Copies the service and kind into a new instance bound to the given continuation;
                // the incoming value is ignored.
                return new YtDlpUpdateTask(this.service, continuation, (byte) 0);
            default:
                return new YtDlpUpdateTask(this.service, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            byte b = this.kind;
            switch (b) {
                case 0: {
                    Unit unit = Unit.INSTANCE;
                    YtDlpManager ytDlpManager = this.service;
                    CompletableDeferred sendChannel = ytDlpManager.updater;
                    Logger2 logger = ytDlpManager.ytDlpLogger;
                    Flow2 flow2 = ytDlpManager.versionState;
                    // Rethrows a failure carried in by the resumed continuation before any work is
                    // done.
                    ResultKt.throwOnFailure(obj);
                    // Start time for the elapsed milliseconds in the readiness log line.
                    long currentTimeMillis = System.currentTimeMillis();
                    try {
                        YoutubeDL.INSTANCE.init(ytDlpManager.app);
                        // A null version is logged as bundled.
                        String installedVersion = YtDlpManager.getInstalledVersion();
                        InstalledVersion installedVersion2 = new InstalledVersion(installedVersion);
                        flow2.getClass();
                        flow2.updateState(null, installedVersion2);
                        Logger2.info(logger, "Ready: yt-dlp " + (installedVersion == null ? "bundled" : installedVersion) + " (" + (System.currentTimeMillis() - currentTimeMillis) + " ms)");
                        // Completing the deferred releases anything awaiting it, and happens only
                        // after versionState holds the version.
                        sendChannel.complete(unit);
                    } catch (Throwable th) {
                        // Cancellation is rethrown so the coroutine can still be cancelled; every
                        // other error becomes a start-failure state.
                        if (th instanceof CancellationException) {
                            throw th;
                        }
                        // The message comes from the cause first, then the throwable itself, then
                        // its simple class name. E.g. a wrapper whose cause says "disk full"
                        // reports "disk full".
                        Throwable cause = th.getCause();
                        String causeMessage = cause == null ? null : cause.getMessage();
                        String message = causeMessage == null ? th.getMessage() : causeMessage;
                        String simpleName = message == null ? th.getClass().getSimpleName() : message;
                        StartFailureState startFailureState = new StartFailureState(simpleName);
                        flow2.getClass();
                        flow2.updateState(null, startFailureState);
                        logger.log(LogLevel.ERROR, "Cannot start: ".concat(simpleName), EmptyAttributes.INSTANCE);
                        // The language is the part of the lower-cased tag before the first '-' or
                        // '_', so "ru-RU" gives "ru". Only "ru" selects Russian; anything else
                        // selects English.
                        String languageTag = Locale.getDefault().toLanguageTag();
                        String languageCode = null;
                        if (languageTag != null) {
                            String lowerCase = languageTag.toLowerCase(Locale.ROOT);
                            lowerCase.getClass();
                            languageCode = (String) CollectionsKt.firstOrNull(StringsKt.split(lowerCase, new char[]{'-', '_'}, false, 0));
                        }
                        int ordinal = (Intrinsics.areEqual(languageCode, "ru") ? Language.RU : Language.EN).ordinal();
                        String str;
                        // Ordinal 0 takes the English text and 1 the Russian; any other value goes
                        // to Unreachable.unexpectedBranch.
                        if (ordinal == 0) {
                            str = "yt-dlp failed to start: ".concat(simpleName);
                        } else if (ordinal == 1) {
                            str = "yt-dlp не запустился: ".concat(simpleName);
                        } else {
                            Unreachable.unexpectedBranch();
                            return null;
                        }
                        YtDlpService.Failure ytDlpService$Failure = new YtDlpService.Failure(str);
                        sendChannel.getClass();
                        // Awaiters of the deferred receive this Failure instead of Unit, while
                        // this body still returns Unit normally.
                        sendChannel.completeExceptionally(ytDlpService$Failure);
                    }
                    return unit;
                }
                default: {
                    ResultKt.throwOnFailure(obj);
                    // Only an InstalledVersion state yields a current version. A start-failure
                    // state, or an InstalledVersion with a null version, leaves it null.
                    Object value = this.service.versionState.getValue();
                    InstalledVersion installedVersion3 = value instanceof InstalledVersion ? (InstalledVersion) value : null;
                    String str2 = installedVersion3 != null ? installedVersion3.version : null;
                    ReleaseInfo releaseInfo = this.service.latestInfo;
                    // With no known release, or when buildUpdateInfo returns null for it, there is
                    // nothing newer. A dash then stands in for any missing version in the log,
                    // updateState is cleared and UP_TO_DATE is returned.
                    if (releaseInfo == null || this.service.buildUpdateInfo(releaseInfo) == null) {
                        Logger2 logger2 = this.service.ytDlpLogger;
                        String str = "—";
                        if (str2 == null) {
                            str2 = "—";
                        }
                        if (releaseInfo != null) {
                            String str3 = releaseInfo.version;
                            if (str3 != null) {
                                str = str3;
                            }
                        }
                        Logger2.info(logger2, HashMixer.concat("Update: nothing newer known (installed ", str2, ", server ", str, ")"));
                        this.service.updateState.set(null);
                        return YtDlpUpdateStatus.UP_TO_DATE;
                    }
                    String str4 = releaseInfo.version;
                    // The download goes to a versioned temporary file in the cache directory, so
                    // the installed file is touched only after the checks below pass.
                    File file = new File(new File(this.service.app.getNoBackupFilesDir(), "youtubedl-android"), "yt-dlp/yt-dlp");
                    File file2 = new File(this.service.app.getCacheDir(), ComposerHelper.format("yt-dlp-", str4, ".download"));
                    // The DigestInputStream feeds this digest during the copy, so it holds the
                    // hash of the bytes written to the temporary file.
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    OkHttpClient client = HttpFetcher.CLIENT;
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(releaseInfo.url);
                    Request request = new Request(requestBuilder);
                    client.getClass();
                    // Runs the request synchronously on the current thread. The response has to be
                    // closed on every path, which the labeled blocks below arrange.
                    Response response = new RealCall(client, request, false).execute();
                    Throwable th;
                    // Each failure path hands the throwable to closeFinally for the streams opened so
                    // far, then for the response, and rethrows it.
                    downloadFailed: {
                        DigestInputStream digestInputStream;
                        try {
                            // Any status outside 200 to 299 becomes a Failure naming the version
                            // and the code, e.g. ending in "HTTP 404".
                            if (!response.isSuccessful()) {
                                throw new YtDlpService.Failure("yt-dlp " + str4 + ": HTTP " + response.code());
                            }
                            InputStream inputStream = response.body().source().inputStream();
                            digestInputStream = new DigestInputStream(inputStream, messageDigest);
                        } catch (Throwable th2) {
                            th = th2;
                            break downloadFailed;
                        }
                        Throwable th3;
                        // Failures inside this block leave th3 set and fall through, so the digest
                        // stream is closed before the response.
                        copyFailed: {
                            FileOutputStream fileOutputStream;
                            try {
                                fileOutputStream = new FileOutputStream(file2);
                            } catch (Throwable th4) {
                                th3 = th4;
                                break copyFailed;
                            }
                            try {
                                ComposeStrings.copy(digestInputStream, fileOutputStream);
                            } catch (Throwable th4) {
                                th3 = th4;
                                // closeFinally closes the output and records any close error on
                                // th4 as suppressed.
                                try {
                                    CloseableKt.closeFinally(fileOutputStream, th4);
                                } catch (Throwable th5) {
                                    th3 = th5;
                                }
                                break copyFailed;
                            }
                            try {
                                fileOutputStream.close();
                            } catch (Throwable th4) {
                                th3 = th4;
                                break copyFailed;
                            }
                            try {
                                digestInputStream.close();
                            } catch (Throwable th4) {
                                th = th4;
                                break downloadFailed;
                            }
                            // Both streams are closed by now, so the response can be released
                            // before the file is checked.
                            response.close();
                            String str6 = releaseInfo.sha256;
                            byte[] digest = messageDigest.digest();
                            digest.getClass();
                            // the expected hash counts only as a 64-character hex string
                            boolean equals = false;
                            if (str6 != null) {
                                // Trimming and lower-casing let padded or upper-case hex match the
                                // string built from the digest. A missing hash, or one that is not
                                // exactly 64 characters long, counts as a mismatch.
                                String expected = StringsKt.trim(str6).toString().toLowerCase(Locale.ROOT);
                                if (expected.length() == 64) {
                                    equals = expected.equals(ByteArrays.joinToString(digest, "", new DigestFormatter((byte) 1), 30));
                                }
                            }
                            // On a mismatch the temporary file is deleted, its size is logged
                            // under "bytes" and a Failure is thrown; the installed binary stays as
                            // it was.
                            if (!equals) {
                                long length = file2.length();
                                file2.delete();
                                Logger2 logger3 = this.service.ytDlpLogger;
                                String text = HashMixer.concat("yt-dlp ", str4, ": SHA-256 differs from the server's — kept ", str2 == null ? "the bundled one" : str2);
                                Map map = Collections.singletonMap("bytes", String.valueOf(length));
                                logger3.log(LogLevel.ERROR, text, map);
                                throw new YtDlpService.Failure(ComposerHelper.format("yt-dlp ", str4, ": SHA-256 mismatch"));
                            }
                            FileInputStream fileInputStream = new FileInputStream(file2);
                            byte[] bArr;
                            try {
                                // Only two bytes are read, and the stream is closed on both the
                                // normal and the failing path.
                                bArr = new byte[2];
                                fileInputStream.read(bArr);
                            } catch (Throwable th4) {
                                try {
                                    throw th4;
                                } finally {
                                    CloseableKt.closeFinally(fileInputStream, th4);
                                }
                            }
                            fileInputStream.close();
                            // a real yt-dlp is a large script starting with "#!"
                            if (file2.length() <= 1000000L || bArr[0] != 35 || bArr[1] != 33) {
                                // Files of at most 1,000,000 bytes, or without those two leading
                                // bytes, are deleted and rejected with their size, e.g. a 512-byte
                                // page gives "not yt-dlp (512 bytes)".
                                long length = file2.length();
                                file2.delete();
                                throw new YtDlpService.Failure(ComposerHelper.format("not yt-dlp (", length, " bytes)"));
                            }
                            // Backup path next to the installed binary, used to roll back if the
                            // new one reports no version.
                            String str7 = file.getPath() + ".previous";
                            File file3 = new File(str7);
                            File parentFile = file.getParentFile();
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                            if (file.exists()) {
                                FileUtils.copy(file, file3);
                            }
                            // If renameTo fails, the file is copied into place and the temporary
                            // file is deleted.
                            if (!file2.renameTo(file)) {
                                FileUtils.copy(file2, file);
                                file2.delete();
                            }
                            // Re-reading the version checks that the new binary starts. A null
                            // result restores the backup and throws a Failure naming the version
                            // that was kept.
                            String installedVersion4 = YtDlpManager.getInstalledVersion();
                            if (installedVersion4 == null) {
                                if (file3.exists()) {
                                    FileUtils.copy(file3, file);
                                }
                                throw new YtDlpService.Failure(HashMixer.concat("the new yt-dlp does not start; kept ", str2 == null ? "the bundled one" : str2));
                            }
                            // On success the backup is dropped, the new version is published,
                            // updateState is cleared and UPDATED is returned.
                            file3.delete();
                            Flow2 flow22 = this.service.versionState;
                            InstalledVersion installedVersion5 = new InstalledVersion(installedVersion4);
                            flow22.getClass();
                            flow22.updateState(null, installedVersion5);
                            this.service.updateState.set(null);
                            Logger2.info(this.service.ytDlpLogger, "Update: " + (str2 == null ? "the bundled one" : str2) + " → " + installedVersion4);
                            return YtDlpUpdateStatus.UPDATED;
                        }
                        th = th3;
                        try {
                            CloseableKt.closeFinally(digestInputStream, th3);
                        } catch (Throwable th4) {
                            th = th4;
                        }
                    }
                    // Every failure path ends here: th is rethrown after closeFinally closes the
                    // response with th as the cause.
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(response, th);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // sneakyThrow always throws, so this throw only satisfies the compiler; the original
            // throwable, checked or not, reaches the caller as it is.
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the same object is thrown while the compiler
        // sees no checked exception.
        throw (T) thrown;
    }

    public YtDlpUpdateTask(YtDlpManager ytDlpManager, Continuation continuation, byte b) {
        // Arity 2 matches Function2: a receiver value plus the continuation.
        super(2, continuation);
        this.kind = b;
        this.service = ytDlpManager;
    }
}
