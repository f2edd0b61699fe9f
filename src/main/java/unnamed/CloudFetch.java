package unnamed;

import java.time.Instant;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** A cloud fetch: the cloud API downloading a page's video into the cloud, with its progress and outcome. */
public final class CloudFetch {
    /** Child serializers CloudFetchSerializer takes lazily by element index; only the status (4) has one here. */
    public static final Lazy[] childSerializers = {
        null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ComposeDefaultsProvider((byte) 0)),
        null, null, null, null, null, null, null, null, null, null, null
    };

    public final String id;
    public final String title;
    public final String variantLabel;
    public final String audioLabel;
    public final DownloadStatus status;
    public final double progress;
    public final long bytesDownloaded;
    public final Long totalBytes;
    public final Long speedBytesPerSecond;
    public final String error;
    public final String errorCode;
    public final String errorDetails;
    public final String cloudFileId;
    public final String sourceDeviceId;
    public final Instant createdAt;
    public final Instant updatedAt;

    /**
     * Built by CloudFetchSerializer: bit i of seen is set when element i was read. id, title,
     * createdAt and updatedAt (bits 0, 1, 14, 15) are required; a missing status is UNKNOWN.
     */
    public CloudFetch(int seen, String id, String title, String variantLabel, String audioLabel, DownloadStatus status, double progress,
            long bytesDownloaded, Long totalBytes, Long speedBytesPerSecond, String error, String errorCode, String errorDetails,
            String cloudFileId, String sourceDeviceId, Instant createdAt, Instant updatedAt) {
        if ((seen & 49155) != 49155) {
            PluginExceptionsKt.throwMissingFieldException(seen, 49155, CloudFetchSerializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.title = title;
        this.variantLabel = variantLabel;
        this.audioLabel = audioLabel;
        this.status = (seen & 16) == 0 ? DownloadStatus.UNKNOWN : status;
        this.progress = progress;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
        this.speedBytesPerSecond = speedBytesPerSecond;
        this.error = error;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
        this.cloudFileId = cloudFileId;
        this.sourceDeviceId = sourceDeviceId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public static KSerializer<CloudFetch> serializer() {
        return (KSerializer) CloudFetchSerializer.INSTANCE;
    }

    /** The server refused the fetch because the account's cloud storage is full (its error code "cloud_full"). */
    public boolean isCloudFull() {
        return "cloud_full".equals(errorCode);
    }
}
