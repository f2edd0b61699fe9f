/*
 * Converts StorageInfo to and from kotlinx.serialization formats as a three-element structure:
 * used and limit as longs, state through QuotaState's serializer. The static descriptor fixes the
 * element indices, and serialize, childSerializers and deserialize all address elements by those
 * same indices, so reordering one means reordering all. Decoding records each index it reads in a
 * bitmask and leaves the completeness check to the StorageInfo constructor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** Serializer for StorageInfo: used, limit and state, all required. */
public final class StorageInfoSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is assigned before the static block runs, because static initializers run in
     * textual order, so the descriptor built there can refer to it.
     */
    public static final StorageInfoSerializer INSTANCE = new StorageInfoSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.pridara.videodownloader.core.savezy.StorageInfo", INSTANCE, 3);
        // False marks the element as required; indices follow the order of these calls, so used is
        // 0, limit is 1 and state is 2.
        builder.addElement("used", false);
        builder.addElement("limit", false);
        builder.addElement("state", false);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        StorageInfo storage = (StorageInfo) obj;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeLongElement(descriptor, 0, storage.used);
        structure.encodeLongElement(descriptor, 1, storage.limit);
        structure.encodeSerializableElement(descriptor, 2, QuotaState.serializer(), storage.state);
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        return new KSerializer[]{LongSerializer.INSTANCE, LongSerializer.INSTANCE, QuotaState.serializer()};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        int seen = 0;
        long used = 0L;
        long limit = 0L;
        QuotaState state = null;
        // Indices arrive in the input's order, which need not be 0, 1, 2; the loop ends when
        // DECODE_DONE is returned.
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: used = structure.decodeLongElement(descriptor, 0); break;
                case 1: limit = structure.decodeLongElement(descriptor, 1); break;
                case 2: state = structure.decodeSerializableElement(descriptor, 2, QuotaState.serializer(), state); break;
                default: SerializationErrors.throwUnknownIndex(index);
            }
            // For example, input with used and state sets bits 0 and 2, so seen is 5; StorageInfo
            // checks it against mask 7, finds bit 1 missing and throws.
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        // Any element that was not read still holds its starting value here, 0L or null, until the
        // constructor's check.
        return new StorageInfo(seen, used, limit, state);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
