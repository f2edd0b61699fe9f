/*
 * Converts PlanInfo to and from four elements: tier, a nullable expiresAt, and the trial and
 * cancelling flags. serialize leaves out optional elements that still hold their defaults.
 * deserialize records each element it reads in a bitmask, and the PlanInfo constructor checks that
 * mask for the required tier.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** Serializer for PlanInfo: tier, expiresAt (optional), trial (optional), cancelling (optional). */
public final class PlanCodec implements GeneratedSerializer {
    public static final PlanCodec INSTANCE = new PlanCodec();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.pridara.videodownloader.core.savezy.Plan", INSTANCE, 4);
        // Only tier is required; the other three are optional, with the defaults null, false and
        // false that deserialize starts from.
        builder.addElement("tier", false);
        builder.addElement("expiresAt", true);
        builder.addElement("trial", true);
        builder.addElement("cancelling", true);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        PlanInfo value = (PlanInfo) obj;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        // tier goes through the enum's own serializer from PlanTier.Companion, the same one
        // childSerializers lists.
        structure.encodeSerializableElement(descriptor, 0, PlanTier.Companion.serializer(), value.tier);
        // An optional element is written only when the encoder asks for defaults or the value
        // differs from its default. With defaults off, a FREE plan with no expiry, no trial and no
        // cancelling is written as tier alone.
        if (structure.shouldEncodeElementDefault(descriptor, 1) || value.expiresAt != null) {
            structure.encodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, value.expiresAt);
        }
        if (structure.shouldEncodeElementDefault(descriptor, 2) || value.trial) {
            structure.encodeBooleanElement(descriptor, 2, value.trial);
        }
        if (structure.shouldEncodeElementDefault(descriptor, 3) || value.cancelling) {
            structure.encodeBooleanElement(descriptor, 3, value.cancelling);
        }
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        return new KSerializer[]{PlanTier.Companion.serializer(), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        int seen = 0;
        PlanTier tier = null;
        Long expiresAt = null;
        boolean trial = false;
        boolean cancelling = false;
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: tier = (PlanTier) structure.decodeSerializableElement(descriptor, 0, PlanTier.Companion.serializer(), tier); break;
                case 1: expiresAt = (Long) structure.decodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, expiresAt); break;
                case 2: trial = structure.decodeBooleanElement(descriptor, 2); break;
                case 3: cancelling = structure.decodeBooleanElement(descriptor, 3); break;
                default: SerializationErrors.throwUnknownIndex(index);
            }
            // Each element read sets its bit. An input with tier and trial gives 1 | 4 = 5, which
            // passes PlanInfo's check on bit 0, while trial alone gives 4 and makes the
            // constructor throw a missing-field exception.
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        // The required-field check happens inside the PlanInfo constructor, using seen, rather
        // than here.
        return new PlanInfo(seen, tier, expiresAt, trial, cancelling);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
