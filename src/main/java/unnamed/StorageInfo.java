package unnamed;

import kotlinx.serialization.internal.PluginExceptionsKt;

/** The account's cloud storage: bytes used, the limit in bytes, and how full it is. */
public final class StorageInfo {
    public final long used;
    public final long limit;
    public final QuotaState state;

    /** Built by StorageInfoSerializer: bit i of seen is set when element i was read; all three are required. */
    public StorageInfo(int seen, long used, long limit, QuotaState state) {
        if ((seen & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, StorageInfoSerializer.INSTANCE.getDescriptor());
        }
        this.used = used;
        this.limit = limit;
        this.state = state;
    }
}
