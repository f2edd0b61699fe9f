package unnamed;

/**
 * Child link whose invoke hands getJob() to parentJob.parentCancelled. isScopedHandle always
 * reports true.
 */
public final class ChildHandleNode extends CompletableJob implements ChildLink {
    public final SendChannel parentJob;

    public ChildHandleNode(SendChannel sendChannel) {
        this.parentJob = sendChannel;
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return getJob().onChildCancelled(th);
    }

    @Override
    public final JobHandle getParent() {
        return getJob();
    }

    @Override
    public final boolean isScopedHandle() {
        return true;
    }

    @Override
    public final void invoke(Throwable th) {
        this.parentJob.parentCancelled(getJob());
    }
}
