package unnamed;

import java.time.Instant;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * A file in the account's cloud: its id, name, size in bytes, when it was created, and its status ("stored", or
 * "uploading" while its upload is open).
 */
public final class CloudFileEntry {
    public final String id;
    public final String name;
    public final long sizeBytes;
    public final Instant createdAt;
    public final String status;

    /** A stored file. */
    public CloudFileEntry(int seen, String id, String name, long sizeBytes, Instant createdAt) {
        this(seen, id, name, sizeBytes, createdAt, "stored");
    }

    /** Built by CloudFileEntrySerializer: bit i of seen is set when element i was read; the first four are required. */
    public CloudFileEntry(int seen, String id, String name, long sizeBytes, Instant createdAt, String status) {
        if ((seen & 15) != 15) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, CloudFileEntrySerializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.name = name;
        this.sizeBytes = sizeBytes;
        this.createdAt = createdAt;
        this.status = status;
    }

    /** Whether the file is whole in the cloud (its upload has completed). */
    public boolean isStored() {
        return "stored".equals(status);
    }

    public static kotlinx.serialization.KSerializer<CloudFileEntry> serializer() {
        return (kotlinx.serialization.KSerializer) CloudFileEntrySerializer.INSTANCE;
    }
}
