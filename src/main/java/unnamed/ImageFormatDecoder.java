/*
 * Media3 extractor that wraps a SingleSampleExtractor for one still image: PNG when kind is 1 and
 * BMP for any other kind. read, sniff, seek and init switch on kind, but both branches make the
 * same call to the delegate, so each of them behaves identically for every kind. The wrapper
 * itself keeps no state apart from the delegate and kind.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

public final class ImageFormatDecoder
implements Extractor {
    /**
     * Chosen once in the constructor; reading and sniffing state is held by this delegate.
     */
    public final SingleSampleExtractor delegate;
    public final byte kind;

    public ImageFormatDecoder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // The library takes the number as a two-byte file signature that sniff compares
                // against the start of the input, with the MIME type it reports.
                this.delegate = new SingleSampleExtractor(35152, 2, "image/png");
                return;
            default:
                // Kind 0 and every value other than 1 land here, so BMP is the default.
                this.delegate = new SingleSampleExtractor(16973, 2, "image/bmp");
                return;
        }
    }

    private final void clearState() {
    }

    private final void resetState() {
    }

    @Override
    public final void release() {
        byte kind = this.kind;
    }

    @Override
    public final int read(ExtractorInput streamReader, PositionHolder buffer) throws IOException {
        byte kind = this.kind;
        SingleSampleExtractor extractor = this.delegate;
        switch (kind) {
            case 0:
                // Returns the delegate's Extractor result code unchanged.
                return extractor.read(streamReader, buffer);
            default:
                return extractor.read(streamReader, buffer);
        }
    }

    @Override
    public final boolean sniff(ExtractorInput streamReader) throws IOException {
        byte kind = this.kind;
        SingleSampleExtractor extractor = this.delegate;
        switch (kind) {
            case 0:
                return extractor.sniff(streamReader);
            default:
                return extractor.sniff(streamReader);
        }
    }

    @Override
    public final void seek(long l2, long l3) {
        byte kind = this.kind;
        SingleSampleExtractor extractor = this.delegate;
        switch (kind) {
            case 0:
                extractor.seek(l2, l3);
                return;
            default:
                extractor.seek(l2, l3);
                return;
        }
    }

    @Override
    public final void init(ExtractorOutput sink) {
        byte kind = this.kind;
        SingleSampleExtractor extractor = this.delegate;
        switch (kind) {
            case 0:
                extractor.init(sink);
                return;
            default:
                extractor.init(sink);
                return;
        }
    }
}
