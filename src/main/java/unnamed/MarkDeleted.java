// Marks a download job deleted now (its deletedAt), keeping every other field.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MarkDeleted implements Function1<Job, Job> {
    @Override
    public Job invoke(Job job) {
        // Every copy mask bit but deletedAt's (0x40000) keeps the job's own value.
        return Job.copy(job, null, null, 0.0d, 0L, null, null, null, null, null, System.currentTimeMillis(), null,
                null, null, 0x7BFF00);
    }
}
