package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ThreadResumeDispatcher extends ResumeBase {

    public final Thread targetThread;
    public final LoopScheduler scheduler;

    /**
     * A thread resuming itself is not parked, so only another thread needs unparking. The data is
     * ignored, and an unpark before park makes the next park return at once.
     */
    @Override public final void dispatchResume(Object data) {
        Thread current = Thread.currentThread();
        Thread target = this.targetThread;
        if (!Checks.areEqual(current, target)) {
            LockSupport.unpark(target);
        }
    }

    public ThreadResumeDispatcher(ExecutionContext context, Thread targetThread,
            LoopScheduler scheduler) {
        super(context, true);
        this.targetThread = targetThread;
        this.scheduler = scheduler;
    }
}
