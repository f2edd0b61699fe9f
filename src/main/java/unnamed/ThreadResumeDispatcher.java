/*
 * Coroutine that records a target thread and an event loop. On completion it unparks the target
 * thread whenever completion runs on a different thread.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.EventLoop;

public final class ThreadResumeDispatcher extends AbstractCoroutine {

    public final Thread targetThread;
    public final EventLoop scheduler;

    @Override public final void afterCompletion(Object data) {
        Thread current = Thread.currentThread();
        Thread target = this.targetThread;
        // Completion on the target thread itself needs no unpark.
        if (!Intrinsics.areEqual(current, target)) {
            LockSupport.unpark(target);
        }
    }

    public ThreadResumeDispatcher(CoroutineContext context, Thread targetThread,
            EventLoop scheduler) {
        super(context, true, true);
        this.targetThread = targetThread;
        this.scheduler = scheduler;
    }
}
