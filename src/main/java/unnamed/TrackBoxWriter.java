// Writes the payload of one timed-text (tx3g) subtitle track box: tkhd, then mdia (Mp4TrackBoxWriter).
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrackBoxWriter implements BoxWriter {
    public final long trackId;
    public final long duration;
    public final List segments;
    public final String language;
    public final long chunkOffset;

    /** [duration] is in the movie's timescale; [segments] are TextSegments; [chunkOffset] is where their samples start in the file. */
    public TrackBoxWriter(long trackId, long duration, List segments, String language, long chunkOffset) {
        this.trackId = trackId;
        this.duration = duration;
        this.segments = segments;
        this.language = language;
        this.chunkOffset = chunkOffset;
    }

    @Override
    public Object invoke(Object stream) {
        DataOutputStream out = (DataOutputStream) stream;
        try {
            out.write(EqualityPolicy.boxWithPayload("tkhd", tkhd -> {
                try {
                    DataOutputStream header = (DataOutputStream) tkhd;
                    // Version 0, flags: enabled and in movie.
                    header.writeInt(3);
                    header.writeInt(0);
                    header.writeInt(0);
                    header.writeInt((int) trackId);
                    header.writeInt(0);
                    header.writeInt((int) Math.min(duration, 0xffffffffL));
                    header.writeLong(0L);
                    header.writeShort(0);
                    // Subtitles form their own alternate group (audio tracks use group 1).
                    header.writeShort(2);
                    header.writeShort(0);
                    header.writeShort(0);
                    int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
                    for (int value : matrix) {
                        header.writeInt(value);
                    }
                    header.writeInt(0);
                    header.writeInt(0);
                    return Unit.INSTANCE;
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }));
            out.write(EqualityPolicy.boxWithPayload("mdia", new Mp4TrackBoxWriter(segments, language, chunkOffset)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }
}
