package unnamed;

import java.time.Instant;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** A file in the account's cloud: its id, name, size in bytes and when it was created. */
public final class CloudFileEntry {
    public final String id;
    public final String name;
    public final long sizeBytes;
    public final Instant createdAt;

    /** Built by CloudFileEntrySerializer: bit i of seen is set when element i was read; all four are required. */
    public CloudFileEntry(int seen, String id, String name, long sizeBytes, Instant createdAt) {
        if ((seen & 15) != 15) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, CloudFileEntrySerializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.name = name;
        this.sizeBytes = sizeBytes;
        this.createdAt = createdAt;
    }

    public static kotlinx.serialization.KSerializer<CloudFileEntry> serializer() {
        return (kotlinx.serialization.KSerializer) CloudFileEntrySerializer.INSTANCE;
    }
}
