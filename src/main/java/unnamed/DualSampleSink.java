package unnamed;

import android.media.MediaFormat;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

/**
 * A {@link SampleOutput} that passes every written sample to two outputs,
 * first the primary one and then the secondary one.
 */
public final class DualSampleSink implements VideoFrameMetadataListener {
    public final VideoFrameMetadataListener secondary;
    public final VideoFrameMetadataListener primary;

    public DualSampleSink(VideoFrameMetadataListener secondary, VideoFrameMetadataListener primary) {
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override
    public final void onVideoFrameAboutToBeRendered(long presentationTimeUs, long runTimeUs, Format flags, MediaFormat format) {
        // The primary output always receives each sample first. If it throws, the secondary output
        // does not receive that sample.
        primary.onVideoFrameAboutToBeRendered(presentationTimeUs, runTimeUs, flags, format);
        secondary.onVideoFrameAboutToBeRendered(presentationTimeUs, runTimeUs, flags, format);
    }
}
