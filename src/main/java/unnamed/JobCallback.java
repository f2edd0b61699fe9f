// The job card's suppliers (JobItemContent): kind 0 the job's progress for its progress bar, kind 1 the support report
// about the job's failure for its report button.
package unnamed;

import java.util.Collections;
import kotlin.ranges.RangesKt;

public final class JobCallback implements Clock {
    public final Job job;
    public final byte kind;

    public JobCallback(Job job, byte kind) {
        this.job = job;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return (float) RangesKt.coerceIn(job.progress, 0.0, 1.0);
        }
        // The report: the job's page and media address, and its error as the card's details show it.
        Formatter2 details = job.errorDetails;
        ErrorInfo error = details != null
                ? new ErrorInfo(details.getType(), details.format(), null, null)
                : new ErrorInfo(null, job.error != null ? job.error : "", null, null);
        return new ReportRequest(job.pageUrl, job.source.url, Collections.emptyList(), error, null);
    }
}
