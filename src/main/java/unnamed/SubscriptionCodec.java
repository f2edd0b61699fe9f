/*
 * Converts SubscriptionDetails to and from kotlinx.serialization encoders and decoders under a
 * two-element descriptor: status, then an optional autoRenews. serialize always writes status, and
 * writes autoRenews only when it is true or the format asks for defaults. deserialize reads
 * elements in whatever order the decoder reports them and records each one seen in a bitmask. It
 * hands that mask to the SubscriptionDetails constructor, which rejects data without status.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** Serializer for SubscriptionDetails: status, autoRenews (optional). */
public final class SubscriptionCodec implements GeneratedSerializer {
    public static final SubscriptionCodec INSTANCE = new SubscriptionCodec();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.pridara.videodownloader.core.savezy.Subscription", INSTANCE, 2);
        builder.addElement("status", false);
        // Marked optional, so input may leave autoRenews out, and it then stays false.
        builder.addElement("autoRenews", true);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        SubscriptionDetails value = (SubscriptionDetails) obj;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeSerializableElement(descriptor, 0, SubscriptionStatus.serializer(), value.status);
        // false is the default, so a format that skips defaults writes no autoRenews key for a
        // subscription that does not renew.
        if (structure.shouldEncodeElementDefault(descriptor, 1) || value.autoRenews) {
            structure.encodeBooleanElement(descriptor, 1, value.autoRenews);
        }
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        return new KSerializer[]{SubscriptionStatus.serializer(), BooleanSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        int seen = 0;
        SubscriptionStatus status = null;
        boolean autoRenews = false;
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                // The earlier status is passed as the old value, so a repeated key decodes over
                // it.
                case 0: status = (SubscriptionStatus) structure.decodeSerializableElement(descriptor, 0, SubscriptionStatus.serializer(), status); break;
                case 1: autoRenews = structure.decodeBooleanElement(descriptor, 1); break;
                default: SerializationErrors.throwUnknownIndex(index);
            }
            // Reading status and then autoRenews leaves seen at 3; input holding only autoRenews
            // leaves 2, and the constructor throws a missing-field exception for status.
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        return new SubscriptionDetails(seen, status, autoRenews);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
