package unnamed;

/** A cloud fetch as the sync list sees it: id, status and creation time in epoch milliseconds. */
public final class FetchItem {
    public final String id;
    public final DownloadStatus status;
    public final long createdAt;

    public FetchItem(String id, DownloadStatus status, long createdAt) {
        this.id = id;
        this.status = status;
        this.createdAt = createdAt;
    }
}
