package unnamed;

/**
 * Forwards every extractor call to one SingleImageExtractor chosen at construction: kind 1 gives
 * the PNG extractor, any other kind gives BMP.
 */
public final class ImageFormatDecoder
implements ContainerExtractor {
    public final SingleImageExtractor delegate;
    public final byte kind;

    public ImageFormatDecoder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.delegate = new SingleImageExtractor(35152, 2, "image/png");
                return;
            default:
                this.delegate = new SingleImageExtractor(16973, 2, "image/bmp");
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
    public final int read(StreamReader streamReader, Buffer buffer) {
        byte kind = this.kind;
        SingleImageExtractor extractor = this.delegate;
        // Both branches make the same call, so after construction behaviour depends only on which
        // delegate was built.
        switch (kind) {
            case 0:
                return extractor.read(streamReader, buffer);
            default:
                return extractor.read(streamReader, buffer);
        }
    }

    @Override
    public final boolean sniff(StreamReader streamReader) {
        byte kind = this.kind;
        SingleImageExtractor extractor = this.delegate;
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
        SingleImageExtractor extractor = this.delegate;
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
    public final void init(ExtractorSink sink) {
        byte kind = this.kind;
        SingleImageExtractor extractor = this.delegate;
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
