/*
 * Converts Price to and from two required elements: amount as a long and currency as a string.
 * deserialize marks each element it reads in a bitmask. The Price constructor throws a
 * missing-field exception unless both bits are set.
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
import kotlinx.serialization.internal.StringSerializer;

/** Serializer for Price: amount, currency. */
public final class PriceCodec implements GeneratedSerializer {
    public static final PriceCodec INSTANCE = new PriceCodec();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.pridara.videodownloader.core.savezy.Price", INSTANCE, 2);
        // Both elements are flagged as not optional, so the descriptor reports each one as
        // required.
        builder.addElement("amount", false);
        builder.addElement("currency", false);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        Price value = (Price) obj;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        // Both elements are always written, since neither has a default.
        structure.encodeLongElement(descriptor, 0, value.amount);
        structure.encodeStringElement(descriptor, 1, value.currency);
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        int seen = 0;
        // amount starts at 0 only as a placeholder; a Price is built only when the amount element
        // was actually read.
        long amount = 0L;
        String currency = null;
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: amount = structure.decodeLongElement(descriptor, 0); break;
                case 1: currency = structure.decodeStringElement(descriptor, 1); break;
                default: SerializationErrors.throwUnknownIndex(index);
            }
            // Bit 0 is amount and bit 1 is currency. An input with only amount leaves seen at 1,
            // and 1 & 3 is not 3, so building the Price fails; with both elements present, seen is
            // 3.
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        return new Price(seen, amount, currency);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
