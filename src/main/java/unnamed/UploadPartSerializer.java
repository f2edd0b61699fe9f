/*
 * Converts UploadPart to and from kotlinx.serialization structures by element index: 0 is number,
 * 1 is url and 2 is uploaded. Serializing writes number and url, and writes uploaded only when it
 * is true or when the format asks for default values. Deserializing reads indices in whatever
 * order the decoder gives them and records each one read in a bit mask. UploadPart's constructor
 * then rejects any mask that lacks bit 0 or bit 1. The descriptor is built once in the static
 * block and shared by both directions.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/** Serializer for UploadPart: number and url required, uploaded optional (false when absent). */
public final class UploadPartSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is assigned before the static block runs, so the descriptor below is built with a
     * non-null serializer.
     */
    public static final UploadPartSerializer INSTANCE = new UploadPartSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.pridara.videodownloader.core.savezy.UploadPart", INSTANCE, 3);
        builder.addElement("number", false);
        builder.addElement("url", false);
        // true marks uploaded as optional, so input without it decodes to false.
        builder.addElement("uploaded", true);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        UploadPart part = (UploadPart) obj;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeIntElement(descriptor, 0, part.number);
        structure.encodeStringElement(descriptor, 1, part.url);
        // false is the default, so uploaded=false is left out unless the format wants defaults
        // written; uploaded=true is always written.
        if (structure.shouldEncodeElementDefault(descriptor, 2) || part.uploaded) {
            structure.encodeBooleanElement(descriptor, 2, part.uploaded);
        }
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        // Listed in element-index order, matching the descriptor: 0 int, 1 string, 2 boolean.
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        int seen = 0;
        int number = 0;
        String url = null;
        boolean uploaded = false;
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: number = structure.decodeIntElement(descriptor, 0); break;
                case 1: url = structure.decodeStringElement(descriptor, 1); break;
                case 2: uploaded = structure.decodeBooleanElement(descriptor, 2); break;
                default: SerializationErrors.throwUnknownIndex(index);
            }
            // Example: input holding only number and url gives seen = 1|2 = 3, which passes; input
            // with only url gives 2, and UploadPart's constructor throws the missing-field
            // exception.
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        return new UploadPart(seen, number, url, uploaded);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
