/*
 * Holds suspend-function state for CoroutineHost.execute. Its fields keep locals across suspension
 * points, and invokeSuspend stores the result, then re-enters execute with this continuation.
 */
package unnamed;

import java.io.File;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    /**
     * State-machine label; the top bit set in invokeSuspend marks a resume.
     */
    public int resumeState;
    public SourceLock source;
    public File file;
    public InputReader inputReader;
    public TaskDispatcher dispatcher;
    public final CoroutineHost parent;
    public Object result;

    public ResumableContinuation(CoroutineHost parent, ContinuationImpl continuation) {
        super(continuation);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the state machine as resuming
        this.resumeState |= 0x80000000;
        // Re-entering execute with this object lets it continue from the saved label and fields.
        return parent.execute(null, this);
    }

}
