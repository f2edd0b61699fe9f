/*
 * Converts CloudList values with a two-element descriptor: files at index 0, encoded with the
 * lazily built serializer in CloudList.childSerializers[0], and storage at index 1, encoded with
 * StorageInfoSerializer. serialize, deserialize and childSerializers all use this same pair in
 * this order. deserialize loops until the decoder reports -1, records which elements it read in a
 * two-bit mask, and passes that mask to CloudList's constructor.
 */
package unnamed;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import java.util.List;

public final class CloudListSerializer implements GeneratedSerializer {
    public static final CloudListSerializer INSTANCE = new CloudListSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // Count 2 matches the two addElement calls, and both elements are required.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.example.videodownloader.core.savezy.CloudList", INSTANCE, 2);
        builder.addElement("files", false);
        builder.addElement("storage", false);
        descriptor = builder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CloudList value = (CloudList) obj;
        SerialDescriptor descriptor = CloudListSerializer.descriptor;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        // Both elements are required, so both are written with no default check.
        structure.encodeSerializableElement(descriptor, 0, (KSerializer) CloudList.childSerializers[0].getValue(), value.files);
        structure.encodeSerializableElement(descriptor, 1, StorageInfoSerializer.INSTANCE, value.storage);
        structure.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) CloudList.childSerializers[0].getValue(), StorageInfoSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = CloudListSerializer.descriptor;
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        Lazy[] childSerializers = CloudList.childSerializers;
        int mask = 0;
        List files = null;
        StorageInfo storage = null;
        boolean reading = true;

        while (reading) {
            int index = structure.decodeElementIndex(descriptor);
            // -1 ends the loop, 0 and 1 decode an element, and any other index goes to
            // throwUnknownIndex.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        SerializationErrors.throwUnknownIndex(index);
                        return null;
                    }

                    storage = (StorageInfo) structure.decodeSerializableElement(descriptor, 1, StorageInfoSerializer.INSTANCE, storage);
                    // Bit 2 marks storage as read; reading both elements gives a mask of 3.
                    mask |= 2;
                } else {
                    files = (List) structure.decodeSerializableElement(descriptor, 0, (KSerializer) childSerializers[0].getValue(), files);
                    mask |= 1;
                }
            } else {
                reading = false;
            }
        }

        structure.endStructure(descriptor);
        // A missing element leaves its local null and its mask bit clear.
        return new CloudList(mask, files, storage);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
