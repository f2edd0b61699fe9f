/*
 * Adapts a ByteSource stream to MediaDataSource by tracking the last read position and seeking
 * only when asked for another offset. The size is reported as unknown (-1).
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public final ByteSource source;
    public long pos;

    public StreamMediaDataSource(ByteSource source) {
        this.source = source;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        return -1L;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long position, byte[] bArr, int n, int N) {
        ByteSource source = this.source;
        InputStream stream = source.stream;
        if (N == 0) {
            return 0;
        }
        try {
            if (position < 0) {
                return -1;
            }
            long j = this.pos;
            // A forward jump past the bytes the stream says are available is answered as end of
            // stream. After an error pos is -1, so this check is skipped and the source is seeked
            // again.
            if (j != position) {
                if (j >= 0 && position >= j + stream.available()) {
                    return -1;
                }
                source.seek(position);
                this.pos = position;
            }
            // Reads are clamped to the available bytes, e.g. a request for 4096 with 1000
            // available reads at most 1000.
            if (N > stream.available()) {
                N = stream.available();
            }
            int i = source.read(bArr, n, N);
            if (i >= 0) {
                this.pos += i;
                return i;
            }
        } catch (IOException unused) {
        }
        // An IOException or a negative read marks the position unknown, which forces a seek on the
        // next call.
        this.pos = -1L;
        return -1;
    }
}
