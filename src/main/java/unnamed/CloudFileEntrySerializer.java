/*
 * Serializes and rebuilds a CloudFileEntry as five indexed elements: id, name, sizeBytes,
 * createdAt and status. Only status is optional, with "stored" as its default on both sides.
 * Writing leaves that default out, and reading starts from it. The bit mask of elements read goes
 * to the six-argument CloudFileEntry constructor, which requires bits 0 to 3 (mask 15).
 */
package unnamed;

import java.time.Instant;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/** Serializer for CloudFileEntry: id, name, sizeBytes and createdAt, all required, and status ("stored" when left out). */
public final class CloudFileEntrySerializer implements GeneratedSerializer {
    public static final CloudFileEntrySerializer INSTANCE = new CloudFileEntrySerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.pridara.videodownloader.core.savezy.CloudFile", INSTANCE, 5);
        builder.addElement("id", false);
        builder.addElement("name", false);
        builder.addElement("sizeBytes", false);
        builder.addElement("createdAt", false);
        // The true flag makes status optional; the other four elements are required.
        builder.addElement("status", true);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        CloudFileEntry file = (CloudFileEntry) obj;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeStringElement(descriptor, 0, file.id);
        structure.encodeStringElement(descriptor, 1, file.name);
        structure.encodeLongElement(descriptor, 2, file.sizeBytes);
        // createdAt is an Instant, so it goes through InstantSerializer rather than a primitive
        // encoder.
        structure.encodeSerializableElement(descriptor, 3, InstantSerializer.INSTANCE, file.createdAt);
        // status is written only when the format asks for defaults or the value differs from
        // "stored". For example, "uploading" is always written, while "stored" is usually left
        // out.
        if (structure.shouldEncodeElementDefault(descriptor, 4) || !"stored".equals(file.status)) {
            structure.encodeStringElement(descriptor, 4, file.status);
        }
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        // The array order must match the element indexes, with InstantSerializer at index 3.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, InstantSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        int seen = 0;
        String id = null;
        String name = null;
        long sizeBytes = 0L;
        Instant createdAt = null;
        // status starts at the default, so a body without it yields "stored", matching what
        // serialize leaves out.
        String status = "stored";
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: id = structure.decodeStringElement(descriptor, 0); break;
                case 1: name = structure.decodeStringElement(descriptor, 1); break;
                case 2: sizeBytes = structure.decodeLongElement(descriptor, 2); break;
                case 3: createdAt = structure.decodeSerializableElement(descriptor, 3, InstantSerializer.INSTANCE, createdAt); break;
                case 4: status = structure.decodeStringElement(descriptor, 4); break;
                default: SerializationErrors.throwUnknownIndex(index);
            }
            // For example, a body without createdAt gives seen = 1 | 2 | 4 = 7. That fails the
            // constructor's (seen & 15) == 15 check and throws a missing-field exception.
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        return new CloudFileEntry(seen, id, name, sizeBytes, createdAt, status);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
