package unnamed;

import java.time.Instant;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** The cloud API's answer to an upload start: the file record, the part size, the parts to send, until when, and the storage after it. */
public final class UploadPlan {
    /** Child serializers UploadPlanSerializer takes lazily by element index: the part list (2). */
    public static final Lazy[] CHILD_SERIALIZERS = {
        null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.ListSerializer(UploadPartSerializer.INSTANCE)), null, null
    };

    public final CloudFileEntry file;
    public final long partSizeBytes;
    public final List<UploadPart> parts;
    public final Instant expiresAt;
    public final StorageInfo storage;

    /** Built by UploadPlanSerializer: bit i of seen is set when element i was read; all five are required. */
    public UploadPlan(int seen, CloudFileEntry file, long partSizeBytes, List<UploadPart> parts, Instant expiresAt, StorageInfo storage) {
        if ((seen & 31) != 31) {
            PluginExceptionsKt.throwMissingFieldException(seen, 31, UploadPlanSerializer.INSTANCE.getDescriptor());
        }
        this.file = file;
        this.partSizeBytes = partSizeBytes;
        this.parts = parts;
        this.expiresAt = expiresAt;
        this.storage = storage;
    }

    public static kotlinx.serialization.KSerializer<UploadPlan> serializer() {
        return (kotlinx.serialization.KSerializer) UploadPlanSerializer.INSTANCE;
    }
}
