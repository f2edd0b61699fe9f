package unnamed;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** The account's cloud file list with its storage use, as the cloud API sends it. */
public final class CloudList {
    /** Child serializers CloudListSerializer takes lazily by element index: the file list (0). */
    public static final Lazy[] childSerializers = {
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.ListSerializer(CloudFileEntrySerializer.INSTANCE)), null
    };

    public final List<CloudFileEntry> files;
    public final StorageInfo storage;

    /** Built by CloudListSerializer: bit i of seen is set when element i was read; both are required. */
    public CloudList(int seen, List<CloudFileEntry> files, StorageInfo storage) {
        if ((seen & 3) != 3) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, CloudListSerializer.INSTANCE.getDescriptor());
        }
        this.files = files;
        this.storage = storage;
    }

    public static KSerializer<CloudList> serializer() {
        return (KSerializer) CloudListSerializer.INSTANCE;
    }
}
