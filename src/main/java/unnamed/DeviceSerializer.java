/*
 * Writes and reads a Device as a six-element structure: five strings followed by an Instant
 * handled by InstantSerializer. The static descriptor fixes the element names and their indices 0
 * to 5, and serialize, childSerializers and deserialize must all use that same order.
 * Deserialization accepts elements in whatever order the decoder reports them and keeps every
 * value in a local. Each element it sees sets one bit of a mask, and that mask is passed with the
 * values to the Device constructor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import java.time.Instant;

public final class DeviceSerializer implements GeneratedSerializer {
    public static final DeviceSerializer INSTANCE = new DeviceSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The third argument, 6, is the element count and must equal the number of addElement
        // calls. Passing false to each addElement marks every element as not optional.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("dev.example.videodownloader.core.cloud.Device", INSTANCE, 6);
        generatedDescriptor.addElement("id", false);
        generatedDescriptor.addElement("name", false);
        generatedDescriptor.addElement("platform", false);
        generatedDescriptor.addElement("edition", false);
        generatedDescriptor.addElement("appVersion", false);
        generatedDescriptor.addElement("lastSeenAt", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Device device = (Device) value;
        SerialDescriptor serialDescriptor = DeviceSerializer.descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // These indices must match the addElement order in the static block: id is 0, name 1,
        // platform 2, edition 3, appVersion 4 and lastSeenAt 5.
        compositeEncoder.encodeStringElement(serialDescriptor, 0, device.id);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, device.name);
        compositeEncoder.encodeStringElement(serialDescriptor, 2, device.platform);
        compositeEncoder.encodeStringElement(serialDescriptor, 3, device.edition);
        compositeEncoder.encodeStringElement(serialDescriptor, 4, device.appVersion);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 5, InstantSerializer.INSTANCE, device.lastSeenAt);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] serializers = new KSerializer[6];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        serializers[3] = stringSerializer;
        serializers[4] = stringSerializer;
        // lastSeenAt at index 5 is the only child that is not a string. This array's order must
        // stay aligned with the descriptor.
        serializers[5] = InstantSerializer.INSTANCE;
        return serializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = DeviceSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        boolean reading = true;
        // Bit i is set once element i has been decoded. For example, input holding only id and
        // lastSeenAt yields 1 | 0x20 = 0x21. All six present yields 0x3f.
        int seenFields = 0;
        String id = null;
        String name = null;
        String platform = null;
        String edition = null;
        String appVersion = null;
        Instant lastSeenAt = null;
        while (reading) {
            // -1 is the kotlinx end-of-structure value (DECODE_DONE) and is the only way to leave
            // the loop normally.
            int elementIndex = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (elementIndex) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    id = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    seenFields |= 1;
                    continue;
                case 1:
                    name = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    seenFields |= 2;
                    continue;
                case 2:
                    platform = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                    seenFields |= 4;
                    continue;
                case 3:
                    edition = compositeDecoder.decodeStringElement(serialDescriptor, 3);
                    seenFields |= 8;
                    continue;
                case 4:
                    appVersion = compositeDecoder.decodeStringElement(serialDescriptor, 4);
                    seenFields |= 0x10;
                    continue;
                case 5:
                    // The earlier lastSeenAt is passed as the previous value. If the key repeats,
                    // the serializer sees the value decoded before it.
                    lastSeenAt = (Instant) compositeDecoder.decodeSerializableElement(serialDescriptor, 5, InstantSerializer.INSTANCE, lastSeenAt);
                    seenFields |= 0x20;
                    continue;
                default:
                    // Any index outside 0 to 5 is routed to throwUnknownIndex.
                    SerializationErrors.throwUnknownIndex(elementIndex);
                    return null;
            }
        }
        // A key that appears twice overwrites the earlier value and sets the same bit again, so
        // duplicates leave the mask unchanged.
        compositeDecoder.endStructure(serialDescriptor);
        return new Device(seenFields, id, name, platform, edition, appVersion, lastSeenAt);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
