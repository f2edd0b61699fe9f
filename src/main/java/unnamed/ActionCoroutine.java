package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block shared by three variants: opening a link, starting two tasks,
 * and applying an action to a stored job.
 */
public final class ActionCoroutine extends SuspendLambda2 implements Function2<Object, Object, Object> {
    /**
     * Set by create from its value argument; only variant 1 reads it, as the launch scope.
     */
    public Object receiver;
    /**
     * 0 opens a link, 1 starts two tasks, 2 applies an action to a stored job; it decides how
     * target, argument, onDone and extra are cast.
     */
    public final byte variant;
    public final Object target;
    public final Object argument;
    public final Function0 onDone;
    /**
     * CloudUploader for variant 0, TaskRunner for variant 1, ActionType for variant 2.
     */
    public final Object extra;

    public ActionCoroutine(Object target, Object argument, Function0 onDone, Object extra, Continuation completion, byte variant) {
        super(2, completion);
        this.variant = variant;
        this.target = target;
        this.argument = argument;
        this.onDone = onDone;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (this.variant) {
            // Variants 0 and 2 drop invokeSuspend's result and return unit; only variant 1 passes
            // it back.
            case 0:
                ((ActionCoroutine) this.create(completion, scope)).invokeSuspend(unit);
                return unit;
            case 1:
                return ((ActionCoroutine) this.create(completion, scope)).invokeSuspend(unit);
            default:
                ((ActionCoroutine) this.create(completion, scope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        switch (this.variant) {
            case 0: {
                // Each call builds a fresh frame with the same fields, so receiver is never shared
                // between runs.
                ActionCoroutine coroutine = new ActionCoroutine((Activity) this.target, (String) this.argument, this.onDone, (CloudUploader) this.extra, completion, (byte) 0);
                coroutine.receiver = value;
                return coroutine;
            }
            case 1: {
                /* Variant 1 copies a library internal: ActionHost, ActionState, ActionCallback and ActionTask 11 are in no app file, SuspendTask has no kind 10 (the browser toolbar's is the one written), and nothing builds this variant. */
                /*
                ActionCoroutine coroutine = new ActionCoroutine((ActionHost) this.target, (ActionState) this.argument, (ActionCallback) this.onDone, (TaskRunner) this.extra, completion, (byte) 1);
                coroutine.receiver = value;
                return coroutine;
                */
                throw new UnsupportedOperationException("variant 1: library internal");
            }
            default: {
                ActionCoroutine coroutine = new ActionCoroutine((ViewScope) this.target, (String) this.argument, this.onDone, (JobAction) this.extra, completion, (byte) 2);
                coroutine.receiver = value;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                // A failed resume result is rethrown before any work starts.
                ResultChecks.throwOnFailure(result);
                Context context = (Activity) this.target;
                String url = (String) this.argument;
                Object outcome;
                // Anything thrown while building or starting the intent becomes a ResultFailure
                // instead of escaping.
                try {
                    CustomTabsIntent builder = new CustomTabsIntent.Builder().build();
                    Uri uri = Uri.parse(url);
                    Intent intent = (Intent) builder.intent;
                    intent.setData(uri);
                    context.startActivity(intent, (Bundle) builder.startAnimationBundle);
                    outcome = unit;
                } catch (Throwable e) {
                    outcome = new ResultFailure(e);
                }

                if (!(outcome instanceof ResultFailure)) {
                    // Ticks only when the activity started without throwing.
                    this.onDone.invoke();
                }

                CloudUploader uploader = (CloudUploader) this.extra;
                Throwable error = Results.exceptionOrNull(outcome);
                if (error != null) {
                    String message = error.getMessage();
                    // A failure with no message still notifies the user, with an empty string.
                    uploader.notifyUser(message == null ? "" : message);
                }

                return unit;
            }
            case 1: {
                /* Variant 1 copies a library internal: ActionHost, ActionState, ActionCallback and ActionTask 11 are in no app file, SuspendTask has no kind 10 (the browser toolbar's is the one written), and nothing builds this variant. */
                /*
                ResultChecks.throwOnFailure(result);
                TaskScope scope = (TaskScope) this.receiver;
                ActionHost host = (ActionHost) this.target;
                // Both tasks are launched on the same scope; this first launch's result is
                // discarded.
                Launcher.launch(
                    scope, null, null, new SuspendTask(host, (ActionState) this.argument, (ActionCallback) this.onDone, null, (byte) 10), 3
                );
                // The second launch's result is what variant 1 returns.
                return Launcher.launch(
                    scope, null, null, new ActionTask(host, (TaskRunner) this.extra, null, (byte) 11), 3
                );
                */
                throw new UnsupportedOperationException("variant 1: library internal");
            }
            default: {
                JobAction actionType = (JobAction) this.extra;
                ResultChecks.throwOnFailure(result);
                ViewScope viewScope = (ViewScope) this.target;
                Logger2 logger = viewScope.logger;
                JobStore jobStore = viewScope.store;
                String jobId = (String) this.argument;
                // Linear search for the first job with a matching id; when none matches, nothing
                // is run, logged or ticked.
                Iterator iterator = ((Iterable) jobStore.items.getValue()).iterator();
                Job job = null;

                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    // The comparison is null-tolerant, so a null id matches a null jobId.
                    if (Intrinsics.areEqual(((Job) next).id, jobId)) {
                        job = (Job) next;
                        break;
                    }
                }

                if (job != null) {
                    Object outcome;
                    try {
                        // Any throwable from runJob is turned into a ResultFailure rather than
                        // propagated.
                        outcome = JobActions.runJob(job, actionType);
                    } catch (Throwable e) {
                        outcome = new ResultFailure(e);
                    }

                    Throwable error = Results.exceptionOrNull(outcome);
                    if (error != null) {
                        // On failure only a warning is logged; the store, onDone and refresh are
                        // left untouched.
                        String message = "Cannot " + actionType + " job: " + error.getMessage();
                        logger.log(LogLevel.WARNING, message, Collections.singletonMap("jobId", jobId));
                    } else {
                        DownloadStatus2 status = (DownloadStatus2) outcome;
                        // The store is updated before the tick and refresh, so both see the new
                        // status.
                        jobStore.update(jobId, true, job1 -> JobStoreKt.withStatus(job1, status));
                        this.onDone.invoke();
                        // Locale.ROOT keeps the lowercase name independent of the device locale,
                        // giving "<action> → <status>".
                        String actionName = actionType.name().toLowerCase(Locale.ROOT);
                        StringBuilder builder = new StringBuilder(actionName);
                        builder.append(" \u2192 ");
                        builder.append(status);
                        String message = builder.toString();
                        Map map = Collections.singletonMap("jobId", jobId);
                        logger.log(LogLevel.INFO, message, map);
                        viewScope.refresh();
                    }
                }

                return unit;
            }
        }
    }
}
