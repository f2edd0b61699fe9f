// Writes the media header (mdhd) payload of a subtitle track: millisecond timescale, the segments' total duration and the packed language.
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BoxPayload implements BoxWriter {
    public final List segments;
    public final String language;

    /** [kind] is the lambda's number in the code's merged lambda class; this one has one body. */
    public BoxPayload(List segments, String language, byte kind) {
        this.segments = segments;
        this.language = language;
    }

    @Override
    public Object invoke(Object stream) {
        DataOutputStream out = (DataOutputStream) stream;
        long totalMs = 0L;
        for (Object segment : segments) {
            totalMs += ((TextSegment) segment).durationMs;
        }
        try {
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000);
            out.writeInt((int) Math.min(totalMs, 0xffffffffL));
            out.writeShort(EqualityPolicy.packLanguageCode(language));
            out.writeShort(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }
}
