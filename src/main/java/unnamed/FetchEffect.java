// The cloud-fetch card's suppliers (DownloadStatusContent): kind 0 the fetch's progress for its progress bar, kind 1 the
// support report about its failure for its report button.
package unnamed;

import java.util.Collections;
import kotlin.ranges.RangesKt;

public final class FetchEffect implements Clock {
    public final CloudFetch download;
    public final byte kind;

    public FetchEffect(CloudFetch download, byte kind) {
        this.download = download;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return (float) RangesKt.coerceIn(download.progress, 0.0, 1.0);
        }
        // The report: the server's error code, and its details as the card shows them (else its message).
        String message = download.errorDetails != null ? download.errorDetails : download.error != null ? download.error : "";
        return new ReportRequest(null, null, Collections.emptyList(), new ErrorInfo("fetch", message, download.errorCode, null), null);
    }
}
