package unnamed;

import kotlinx.serialization.internal.PluginExceptionsKt;

/** One part of a resumable upload: its number, the URL it is sent to, and whether the cloud has it already. */
public final class UploadPart {
    public final int number;
    public final String url;
    public final boolean uploaded;

    /** Built by UploadPartSerializer: bit i of seen is set when element i was read; number and url are required. */
    public UploadPart(int seen, int number, String url, boolean uploaded) {
        if ((seen & 3) != 3) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, UploadPartSerializer.INSTANCE.getDescriptor());
        }
        this.number = number;
        this.url = url;
        this.uploaded = uploaded;
    }
}
