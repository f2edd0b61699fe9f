package unnamed;

import java.io.DataOutputStream;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes the three boxes in a fixed order: mdhd, hdlr, then minf.
 */
public final class Mp4TrackBoxWriter implements BoxWriter {
    public final List entries;
    public final String language;
    public final long duration;

    public Mp4TrackBoxWriter(List entries, String language, long duration) {
        this.entries = entries;
        this.language = language;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object dataOutputStream) {
        return writeTo(dataOutputStream);
    }

    @Override
    public final Object writeTo(Object dataOutputStream) {
        try {
            DataOutputStream outputStream = (DataOutputStream) dataOutputStream;
            outputStream.getClass();
            List entries = this.entries;
            String languageCode = this.language;
            long duration = this.duration;
            outputStream.write(EqualityPolicy.boxWithPayload("mdhd", new BoxPayload(entries, languageCode, (byte) 13)));
            outputStream.write(EqualityPolicy.boxWithPayload("hdlr", new Mp4BoxWriter((byte) 10)));
            outputStream.write(EqualityPolicy.boxWithPayload("minf", new TrackBoxPayload(entries, duration, (byte) 0)));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Checked I/O exceptions pass through unwrapped, though writeTo declares none.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
