// Serializer for Formatter2 (a job's error details in the persisted job list): stage and type required, message and trace optional.
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Writes Formatter2 as a four-element structure with indices 0 stage, 1 type, 2 message, 3 trace,
 * and reads those elements back in whatever order the decoder reports them.
 */
public final class Formatter2Serializer implements GeneratedSerializer {
    public static final Formatter2Serializer INSTANCE = new Formatter2Serializer();
    private static final SerialDescriptor descriptor;

    static {
        // The second argument of addElement marks an element as optional in input: only trace may
        // be absent, and it then stays null.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor(Formatter2.class.getName(), INSTANCE, 4);
        builder.addElement("stage", false);
        builder.addElement("type", false);
        builder.addElement("message", false);
        builder.addElement("trace", true);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        Formatter2 error = (Formatter2) obj;
        KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeStringElement(descriptor, 0, error.getStage());
        structure.encodeStringElement(descriptor, 1, error.getType());
        // message is always written, even when null, because its element is required when reading.
        structure.encodeNullableSerializableElement(descriptor, 2, nullableString, error.getMessage());
        // A null trace is left out unless the format asks for defaults to be encoded; a non-null
        // trace is always written.
        if (structure.shouldEncodeElementDefault(descriptor, 3) || error.getTrace() != null) {
            structure.encodeNullableSerializableElement(descriptor, 3, nullableString, error.getTrace());
        }
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        // The order must match the descriptor's indices: two plain strings, then two nullable
        // strings.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, nullableString, nullableString};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        // Bit i is set for each decoded element i; e.g. input with only stage and message gives
        // 0b101 = 5.
        int seen = 0;
        String stage = null;
        String type = null;
        String message = null;
        String trace = null;
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: stage = structure.decodeStringElement(descriptor, 0); break;
                case 1: type = structure.decodeStringElement(descriptor, 1); break;
                case 2: message = (String) structure.decodeNullableSerializableElement(descriptor, 2, nullableString, null); break;
                case 3: trace = (String) structure.decodeNullableSerializableElement(descriptor, 3, nullableString, null); break;
                // An index outside 0–3 throws here, before any bit is set.
                default: SerializationErrors.throwUnknownIndex(index);
            }
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        // 7 covers bits 0–2 (stage, type, message); with seen = 5 the missing-field exception
        // reports type. A missing trace sets no bit and is not checked.
        if ((seen & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, descriptor);
        }
        return new Formatter2(stage, type, message, trace);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
