/*
 * Writes and reads UploadStart records through kotlinx.serialization as four indexed elements:
 * name, contentType, sizeBytes and a nullable deviceId. The static block builds the single shared
 * descriptor once, and every method uses it. serialize writes the elements in index order.
 * deserialize accepts them in whatever order the decoder reports, records which ones arrived in a
 * bitmask, and hands that mask to the UploadStart constructor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class UploadStartSerializer implements GeneratedSerializer {

    public static final UploadStartSerializer INSTANCE;

    static {
        // INSTANCE is assigned before the descriptor is built because the descriptor's constructor
        // is given INSTANCE.
        INSTANCE = new UploadStartSerializer();

        PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("dev.pridara.videodownloader.core.savezy.UploadStart", INSTANCE, 4);
        // The false argument marks each element as not optional.
        generatedSerialDescriptor.addElement("name", false);
        generatedSerialDescriptor.addElement("contentType", false);
        generatedSerialDescriptor.addElement("sizeBytes", false);
        generatedSerialDescriptor.addElement("deviceId", false);

        descriptor = generatedSerialDescriptor;
    }

    private static final SerialDescriptor descriptor;

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        UploadStart value = (UploadStart) obj;
        SerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        String name = value.name;
        composite.encodeStringElement(desc, 0, name);
        composite.encodeStringElement(desc, 1, value.contentType);
        composite.encodeLongElement(desc, 2, value.sizeBytes);
        // deviceId goes through the String serializer as a nullable element, so a null value can
        // be encoded.
        composite.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, value.deviceId);
        composite.endStructure(desc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The serializer order here matches element indexes 0 to 3, with only deviceId wrapped as
        // nullable.
        KSerializer nullable = BuiltinSerializersKt.getNullable(stringSerializer);
        return new KSerializer[]{stringSerializer, stringSerializer, LongSerializer.INSTANCE, nullable};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        String name = null;
        String contentType = null;
        String deviceId = null;
        long sizeBytes = 0;
        boolean reading = true;
        // Each decoded element sets its own bit: name 1, contentType 2, sizeBytes 4, deviceId 8.
        // All four give 15. Input without deviceId gives 7.
        int seen = 0;
        while (reading) {
            // -1 means the decoder has no more elements, which ends the loop.
            int index = composite.decodeElementIndex(desc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                SerializationErrors.throwUnknownIndex(index);
                                return null;
                            }
                            // The deviceId decoded so far is passed in as the previous value for
                            // this element.
                            deviceId = (String) composite.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, deviceId);
                            seen |= 8;
                        } else {
                            sizeBytes = composite.decodeLongElement(desc, 2);
                            seen |= 4;
                        }
                    } else {
                        contentType = composite.decodeStringElement(desc, 1);
                        seen |= 2;
                    }
                } else {
                    name = composite.decodeStringElement(desc, 0);
                    seen |= 1;
                }
            } else {
                reading = false;
            }
        }
        composite.endStructure(desc);
        // Any element that never arrived keeps its start value: null for the strings, or 0 for
        // sizeBytes.
        return new UploadStart(seen, sizeBytes, name, contentType, deviceId);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
