// The coroutine that installs an already downloaded and verified update APK (ApkUpdater.installApk).
package unnamed;

import dev.pridara.videodownloader.updates.ApkUpdater;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Arity 2 is (scope, continuation). invoke builds a fresh job through create and runs it at once.
 */
public final class ApkInstallJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApkUpdater updater;
    public final File file;
    public final String version;
    /** 0: the install the user asked for (downloadUpdate); 1: a manual start that found the file already downloaded. */
    public final byte kind;

    public ApkInstallJob(ApkUpdater updater, File file, String version, Continuation completion, byte kind) {
        super(2, completion);
        this.updater = updater;
        this.file = file;
        this.version = version;
        this.kind = kind;
    }

    /**
     * Each run gets its own instance bound to the new completion, carrying updater, file, version
     * and kind unchanged.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApkInstallJob(this.updater, this.file, this.version, completion, this.kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ApkInstallJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, it is rethrown here, before any install
        // starts.
        ResultKt.throwOnFailure(result);
        // No suspension point follows, so the job finishes in this one step and returns Unit once
        // installApk returns.
        this.updater.installApk(this.file, this.version);
        return Unit.INSTANCE;
    }
}
