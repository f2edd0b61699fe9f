/*
 * Converts PartialUpload to and from a kotlinx.serialization structure of three elements in fixed
 * order: id, percent, paused. The descriptor is built once in the static block and shared by
 * serialize, deserialize and getDescriptor. PartialUpload.serializer hands out INSTANCE.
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

/** Serializer for PartialUpload (kept in the "partialUploads" preference): id required, percent and paused default to 0 and false. */
public final class PartialUploadSerializer implements GeneratedSerializer {
    public static final PartialUploadSerializer INSTANCE = new PartialUploadSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE is declared above, so it is already built when the descriptor takes it here as
        // its serializer.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("unnamed.PartialUpload", INSTANCE, 3);
        // The false flag marks id as required; percent and paused are marked optional, so decoding
        // may leave them at 0 and false.
        builder.addElement("id", false);
        builder.addElement("percent", true);
        builder.addElement("paused", true);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        PartialUpload upload = (PartialUpload) obj;
        // All three elements are written every time, with no check for default values.
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeStringElement(descriptor, 0, upload.id);
        structure.encodeIntElement(descriptor, 1, upload.percent);
        structure.encodeBooleanElement(descriptor, 2, upload.paused);
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        String id = null;
        int percent = 0;
        boolean paused = false;
        // Elements are read in whatever order the decoder reports them, until DECODE_DONE. An
        // element that never appears keeps its starting value, so an input holding only id yields
        // percent 0 and paused false.
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: id = structure.decodeStringElement(descriptor, 0); break;
                case 1: percent = structure.decodeIntElement(descriptor, 1); break;
                case 2: paused = structure.decodeBooleanElement(descriptor, 2); break;
                default: SerializationErrors.throwUnknownIndex(index);
            }
        }
        structure.endStructure(descriptor);
        // Only id is checked, because it is the one required element and its null starting value
        // is how its absence shows.
        if (id == null) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(0, 1, descriptor);
        }
        return new PartialUpload(id, percent, paused);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
