package unnamed;

/** A sync-list item while the list is built: its target, whether its status is still in progress, its time, and whether it can be uploaded or downloaded. */
public final class SyncOp {
    public final SyncTarget target;
    public final boolean tracked;
    public final long timestamp;
    public final boolean pendingUpload;
    public final boolean pendingDownload;

    public SyncOp(SyncTarget target, boolean tracked, long timestamp, boolean pendingUpload, boolean pendingDownload) {
        this.target = target;
        this.tracked = tracked;
        this.timestamp = timestamp;
        this.pendingUpload = pendingUpload;
        this.pendingDownload = pendingDownload;
    }
}
