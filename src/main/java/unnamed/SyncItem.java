package unnamed;

/** A download job as the sync list sees it: id, status, creation time, linked cloud file id (or null), and whether its completed file is present. */
public final class SyncItem {
    public final String id;
    public final DownloadStatus2 status;
    public final long createdAt;
    public final String cloudId;
    public final boolean pending;

    public SyncItem(String id, DownloadStatus2 status, long createdAt, String cloudId, boolean pending) {
        this.id = id;
        this.status = status;
        this.createdAt = createdAt;
        this.cloudId = cloudId;
        this.pending = pending;
    }
}
