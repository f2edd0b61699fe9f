// Serializer for java.time.Instant as the ISO-8601 text the cloud API sends (e.g. 2024-05-01T10:00:00Z).
package unnamed;

import java.time.Instant;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class InstantSerializer implements KSerializer<Instant> {
    public static final InstantSerializer INSTANCE = new InstantSerializer();
    /**
     * The descriptor declares a primitive string kind under the name "java.time.Instant", so
     * formats such as JSON carry the value as one plain string, not as an object.
     */
    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("java.time.Instant", PrimitiveKind.STRING.INSTANCE);

    @Override
    public void serialize(Encoder encoder, Instant value) {
        // Instant.toString gives ISO-8601 in UTC and prints fractional seconds only when they are
        // non-zero, e.g. 10:00:00.500Z.
        encoder.encodeString(value.toString());
    }

    @Override
    public Instant deserialize(Decoder decoder) {
        // Instant.parse throws DateTimeParseException on text it cannot read, and that exception
        // leaves deserialize unchanged.
        return Instant.parse(decoder.decodeString());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
