/*
 * Resumes a suspended continuation when its job completes. A FailedResult state resumes it with
 * that cause as a failure; any other state is unwrapped and passed on as the result.
 */
package unnamed;

public final class CompletionResumer extends JobCompletionNode {
    public final SuspendedContinuation continuation;

    public CompletionResumer(SuspendedContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean runsOnCancelling() {
        return false;
    }

    @Override
    public final void onCompletion(Throwable th) {
        Object obj = getJob().getState();
        if (obj instanceof FailedResult) {
            this.continuation.resumeWith(kotlin.ResultKt.createFailure(((FailedResult) obj).cause));
        } else {
            this.continuation.resumeWith(FlowUtils.unwrapState(obj));
        }
    }
}
