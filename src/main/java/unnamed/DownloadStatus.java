package unnamed;

import java.lang.annotation.Annotation;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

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

    private static KSerializer<DownloadStatus> serializer;

    /** The enum serializer with the API's lower-case names (UNKNOWN keeps its own name). */
    public static synchronized KSerializer<DownloadStatus> serializer() {
        if (serializer == null) {
            serializer = EnumsKt.createAnnotatedEnumSerializer("dev.pridara.videodownloader.core.savezy.CloudFetchStatus", values(),
                    new String[]{"queued", "downloading", "processing", "uploading", "paused", "failed", "cancelled", "completed", null},
                    new Annotation[][]{null, null, null, null, null, null, null, null, null}, null);
        }
        return serializer;
    }
}
