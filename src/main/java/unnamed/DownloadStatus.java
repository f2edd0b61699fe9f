package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;

/** The state of a cloud fetch as the cloud API reports it; UNKNOWN is what a fetch without a status gets. */
public enum DownloadStatus {
    QUEUED,
    DOWNLOADING,
    PROCESSING,
    UPLOADING,
    PAUSED,
    FAILED,
    CANCELLED,
    COMPLETED,
    UNKNOWN;

    /** The enum serializer with the API's lower-case names (UNKNOWN keeps its own name): ComposeDefaultsProvider kind 5 builds it. */
    private static final Lazy serializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ComposeDefaultsProvider((byte) 5));

    /** A cloud fetch the server is still working on (not paused, failed, cancelled or done). */
    public boolean isActive() {
        return this == QUEUED || this == DOWNLOADING || this == PROCESSING || this == UPLOADING;
    }

    @SuppressWarnings("unchecked")
    public static KSerializer<DownloadStatus> serializer() {
        return (KSerializer<DownloadStatus>) serializer.getValue();
    }
}
