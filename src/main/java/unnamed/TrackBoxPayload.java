// Writes the media information (minf) payload of a subtitle track: null media header, data reference and the sample table of its text samples, all in one chunk.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TrackBoxPayload implements BoxWriter {
    public final List segments;
    public final long chunkOffset;

    /** [kind] is the lambda's number in the code's merged lambda class; this one has one body. */
    public TrackBoxPayload(List segments, long chunkOffset, byte kind) {
        this.segments = segments;
        this.chunkOffset = chunkOffset;
    }

    @Override
    public Object invoke(Object stream) {
        DataOutputStream out = (DataOutputStream) stream;
        try {
            out.write(EqualityPolicy.boxWithPayload("nmhd", nmhd -> write(nmhd, 0)));
            out.write(EqualityPolicy.boxWithPayload("dinf", new Mp4BoxWriter((byte) 9)));
            ByteArrayOutputStream table = new ByteArrayOutputStream();
            table.write(EqualityPolicy.boxWithPayload("stsd", new Mp4BoxWriter((byte) 11)));
            table.write(EqualityPolicy.boxWithPayload("stts", stts -> {
                write(stts, 0, segments.size());
                for (Object segment : segments) {
                    write(stts, 1, (int) ((TextSegment) segment).durationMs);
                }
                return Unit.INSTANCE;
            }));
            // One chunk holds every sample.
            table.write(EqualityPolicy.boxWithPayload("stsc", stsc -> write(stsc, 0, 1, 1, segments.size(), 1)));
            table.write(EqualityPolicy.boxWithPayload("stsz", stsz -> {
                write(stsz, 0, 0, segments.size());
                for (Object segment : segments) {
                    // A sample is a 16-bit length and the UTF-8 text, cut at 65535 bytes as EqualityPolicy writes it.
                    int length = ((TextSegment) segment).text.getBytes(Encodings.TEXT_CHARSET).length;
                    write(stsz, 2 + Math.min(length, 65535));
                }
                return Unit.INSTANCE;
            }));
            if (chunkOffset > 0xffffffffL) {
                table.write(EqualityPolicy.boxWithPayload("co64", co64 -> {
                    write(co64, 0, 1);
                    try {
                        ((DataOutputStream) co64).writeLong(chunkOffset);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    return Unit.INSTANCE;
                }));
            } else {
                table.write(EqualityPolicy.boxWithPayload("stco", stco -> write(stco, 0, 1, (int) chunkOffset)));
            }
            out.write(EqualityPolicy.boxWithPayload("stbl", stbl -> {
                try {
                    ((DataOutputStream) stbl).write(table.toByteArray());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return Unit.INSTANCE;
            }));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }

    private static Unit write(Object stream, int... values) {
        try {
            for (int value : values) {
                ((DataOutputStream) stream).writeInt(value);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }
}
