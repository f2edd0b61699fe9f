/*
 * Finds a connection for a DownloadTask by taking plans from the task, starting each plan that is
 * not ready at once as a ConnectTask on the TaskDispatcher, and waiting for outcomes in
 * readyPlans. find drives the loop. It starts a new plan at most every 250 ms while others are
 * still pending, returns the first successful plan's result, and gathers IO failures into one
 * exception. cancelPlans stops the plans in pendingPlans and sends their retry steps back to the
 * task, and find runs it on every exit.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.ech.EchUntrustedException;

/**
 * Ищет подходящее соединение для {@link DownloadTask}. Может пробовать несколько
 * планов подключения одновременно.
 */
public final class ConnectionFinder implements ProgressListener {

    public final TaskDispatcher taskRunner;

    public final DownloadTask call;

    /**
     * Планы, подключение которых ещё выполняется.
     */
    public final CopyOnWriteArrayList<ResponseStep> pendingPlans;

    /**
     * Очередь результатов подключения.
     */
    public final LinkedBlockingDeque<ResponseOutcome> readyPlans;

    /**
     * The System.nanoTime value before which find starts no new plan while others are pending.
     * Each launch attempt in find sets it 250 ms ahead.
     */
    public long nextRetryNanos;

    public ConnectionFinder(DownloadTask call, TaskDispatcher taskRunner) {
        this.call = call;
        this.taskRunner = taskRunner;
        nextRetryNanos = Long.MIN_VALUE;
        pendingPlans = new CopyOnWriteArrayList<>();
        readyPlans = new LinkedBlockingDeque<>();
    }

    /**
     * Cancels each in-flight plan and appends its retry step, if it has one, to the end of the
     * call's deferredPlans so it can be tried later. The list is then emptied.
     */
    public void cancelPlans() {
        Iterator<ResponseStep> iterator = pendingPlans.iterator();
        iterator.getClass();
        while (iterator.hasNext()) {
            ResponseStep responseStep = iterator.next();
            responseStep.cancel();
            ResponseStep retryStep = responseStep.retry();
            if (retryStep == null) {
                continue;
            }
            call.deferredPlans.addLast(retryStep);
        }
        pendingPlans.clear();
    }

    /**
     * @return {@code null}, если новый план не может быть попытан немедленно.
     */
    public ResponseOutcome attemptConnect() {
        // Takes the call's next plan, and a plan that throws while being made becomes a
        // FailedStep. A ready plan is returned at once as an outcome, and a failed one returns its
        // own result. Any other plan is tracked in pendingPlans and connected on a new task queue
        // with no delay. Returns null when no plan remains or when one was only started.
        ResponseStep step;
        DownloadTask call = this.call;
        if (call.hasMorePlans(null)) {
            try {
                step = call.nextPlan();
            } catch (Throwable th) {
                step = new FailedStep(th);
            }
            if (step.isReady()) {
                return new ResponseOutcome(step, null, 6);
            }
            if (step instanceof FailedStep) {
                return ((FailedStep)step).result;
            }
            pendingPlans.add(step);
            String str = NetUtils.clientName + " connect " + call.target.endpoint.label();
            taskRunner.newQueue().schedule(new ConnectTask(str, step, this), 0L);
        }
        return null;
    }

    @Override
    public DownloadResult find() {
        try {
            IOException lastException = null;
            try {
                while (!pendingPlans.isEmpty() || call.hasMorePlans(null)) {
                    if (call.owner.canceled) {
                        throw new IOException("Canceled");
                    }
                    TaskBackend backend = taskRunner.backend;
                    long nanoTime = System.nanoTime();
                    long waitNanos = nextRetryNanos - nanoTime;
                    ResponseOutcome outcome;
                    // While plans are pending and the retry time has not been reached, no new plan
                    // starts. Otherwise one starts. For example, a plan launched at t=0 with no
                    // outcome by t=250 ms lets a second plan race it.
                    if (!pendingPlans.isEmpty() && waitNanos > 0L) {
                        outcome = null;
                    } else {
                        outcome = attemptConnect();
                        waitNanos = 250000000L;
                        nextRetryNanos = nanoTime + 250000000L;
                    }

                    if (outcome == null) {
                        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                        if (!pendingPlans.isEmpty() && (outcome = readyPlans.poll(waitNanos, timeUnit)) != null) {
                            pendingPlans.remove(outcome.step);
                        } else {
                            outcome = null;
                        }
                        if (outcome == null) continue;
                    }
                    // No next step and no error means success: the other plans are cancelled and
                    // the step is finished if it is not ready yet. If finish fails, the outcome
                    // falls through to the error handling below.
                    if (outcome.nextStep == null && outcome.error == null) {
                        cancelPlans();
                        if (!outcome.step.isReady()) {
                            outcome = outcome.step.finish();
                        }
                        if (outcome.nextStep == null && outcome.error == null) {
                            return outcome.step.toResult();
                        }
                    }
                    Throwable th = outcome.error;
                    if (th != null) {
                        if (!(th instanceof IOException)) {
                            throw th;
                        }
                        // The first IOException is kept and later ones are added to it as
                        // suppressed. An EchUntrustedException ends the search at once.
                        if (lastException == null) {
                            lastException = (IOException) th;
                        } else {
                            LayoutUtils.addSuppressed(lastException, th);
                        }
                        if (th instanceof EchUntrustedException) break;
                    }
                    ResponseStep step2 = outcome.nextStep;
                    if (step2 != null) {
                        // A follow-up step goes to the front, so it is tried before the other
                        // deferred plans.
                        call.deferredPlans.addFirst(step2);
                    }
                }
            } finally {
                cancelPlans();
            }
            lastException.getClass();
            throw lastException;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public DownloadTask downloadTask() {
        return call;
    }

    // Пробрасывает любое исключение, не объявляя его в сигнатуре.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
