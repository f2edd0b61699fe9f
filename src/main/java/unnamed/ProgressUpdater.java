/*
 * Progress callback that receives a stage name and a count of bytes written. It computes a ratio
 * against totalBytes, wraps the values in a ProgressUpdate, and publishes and persists only while
 * the uploader's job map still holds this exact handle for jobId, so updates from a replaced or
 * removed job are dropped. Every call then launches a PersistTask on the uploader's scope,
 * whatever that check found.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.Job;

/**
 * Builds a {@link ProgressUpdate} and publishes it while the handle is still the current one,
 * then schedules persisting the jobs.
 */
public final class ProgressUpdater implements TwoArgFunction {
    public final CloudUploader uploader;
    public final String jobId;
    public final Job handle;
    public final long totalBytes;
    public final TwoArgFunction onProgress;

    public ProgressUpdater(CloudUploader uploader, String jobId, Job handle, long totalBytes, TwoArgFunction onProgress) {
        this.uploader = uploader;
        this.jobId = jobId;
        this.handle = handle;
        this.totalBytes = totalBytes;
        this.onProgress = onProgress;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        String stage = (String) p1;
        long written = (Long) p2;
        // Math.max keeps a zero total from dividing by zero: 250 of 1000 gives 0.25, and 500
        // written with a total of 0 gives 500.0.
        double ratio = (double) written / (double) Math.max(1L, this.totalBytes);
        ProgressUpdate update = new ProgressUpdate(stage, this.onProgress, written, this.totalBytes);

        ConcurrentHashMap jobs = this.uploader.getJobs();
        // Compared by identity, so the check fails for any other handle under the same id.
        if (jobs.get(this.jobId) == this.handle) {
            this.uploader.publish(new TaskProgressEvent(this.jobId, update, ratio));
            this.uploader.persistJobs();
        }
        Launcher.launch(this.uploader.getScope(), null, null, new PersistTask(this.uploader, null, (byte) 11), 3);
        return UnitValue.INSTANCE;
    }
}
