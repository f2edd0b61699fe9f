/*
 * Job node that links a child to the job it is attached to. When invoked, it tells the stored
 * child that this job was cancelled. Child cancellation and parent queries are answered by that
 * same job.
 */
package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;

public final class ChildHandleNode extends JobNode implements ChildHandle {
    public final ChildJob parentJob;

    public ChildHandleNode(ChildJob sendChannel) {
        this.parentJob = sendChannel;
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return getJob().childCancelled(th);
    }

    @Override
    public final Job getParent() {
        return getJob();
    }

    public final boolean isScopedHandle() {
        return true;
    }

    @Override
    public final void invoke(Throwable th) {
        // The cause passed in is not used; the child is handed the job itself.
        this.parentJob.parentCancelled(getJob());
    }
}
