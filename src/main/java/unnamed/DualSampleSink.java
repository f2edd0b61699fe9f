package unnamed;

import android.media.MediaFormat;

/**
 * A {@link SampleOutput} that passes every written sample to two outputs,
 * first the primary one and then the secondary one.
 */
public final class DualSampleSink implements SampleOutput {
    public final SampleSink secondary;
    public final SampleOutput primary;

    public DualSampleSink(SampleSink secondary, SampleOutput primary) {
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override
    public final void writeSample(long presentationTimeUs, long runTimeUs, SampleFlags flags, MediaFormat format) {
        // The primary output always receives each sample first. If it throws, the secondary output
        // does not receive that sample.
        primary.writeSample(presentationTimeUs, runTimeUs, flags, format);
        secondary.writeSample(presentationTimeUs, runTimeUs, flags, format);
    }
}
