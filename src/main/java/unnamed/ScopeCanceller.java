/*
 * Wraps a CoroutineContext as a CoroutineScope that can be closed, for example in
 * try-with-resources. Closing it cancels the Job in that context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ScopeCanceller implements AutoCloseable, CoroutineScope {
    public final CoroutineContext scope;

    public ScopeCanceller(CoroutineContext scope) {
        // A null context is rejected with NullPointerException before it is stored.
        scope.getClass();
        this.scope = scope;
    }

    @Override
    public final void close() {
        // Cancels the job held in the context, if there is one.
        Job jobHandle = (Job) scope.get(Job.Key);
        if (jobHandle != null) {
            // Passing null cancels with the default cancellation cause.
            jobHandle.cancel(null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope;
    }
}
