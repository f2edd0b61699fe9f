package unnamed;

import java.util.EnumSet;
import java.util.Set;

/** The statuses whose sync-list items are still in progress: unfinished jobs and unfinished cloud fetches. */
public final class SyncStatusSets {
    public static final Set trackedJobStatuses = EnumSet.of(DownloadStatus2.QUEUED, DownloadStatus2.DOWNLOADING, DownloadStatus2.PROCESSING, DownloadStatus2.PAUSED);
    public static final Set trackedFetchStatuses = EnumSet.of(DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING, DownloadStatus.PROCESSING, DownloadStatus.UPLOADING, DownloadStatus.PAUSED);

    private SyncStatusSets() {
    }
}
