/*
 * Converts BlockInfo to and from kotlinx.serialization formats under the serial name
 * dev.pridara.videodownloader.core.savezy.Block, whose one optional element, expiresAt, goes
 * through InstantSerializer. serialize leaves out a null expiresAt unless the format asks for
 * defaults to be written. deserialize takes elements in whatever order the decoder reports them
 * until DECODE_DONE, and hands BlockInfo a bit mask of the elements it saw.
 */
package unnamed;

import java.time.Instant;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** Serializer for BlockInfo: expiresAt (optional). */
public final class BlockCodec implements GeneratedSerializer {
    /**
     * This field is declared before the static block, so INSTANCE already exists when the
     * descriptor is built with it.
     */
    public static final BlockCodec INSTANCE = new BlockCodec();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.pridara.videodownloader.core.savezy.Block", INSTANCE, 1);
        builder.addElement("expiresAt", true);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        BlockInfo value = (BlockInfo) obj;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        // A block without an end is written with no expiresAt at all, and deserialize reads that
        // back as null.
        if (structure.shouldEncodeElementDefault(descriptor, 0) || value.expiresAt != null) {
            structure.encodeNullableSerializableElement(descriptor, 0, InstantSerializer.INSTANCE, value.expiresAt);
        }
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        return new KSerializer[]{BuiltinSerializersKt.getNullable(InstantSerializer.INSTANCE)};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        int seen = 0;
        Instant expiresAt = null;
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: expiresAt = (Instant) structure.decodeNullableSerializableElement(descriptor, 0, InstantSerializer.INSTANCE, expiresAt); break;
                default: SerializationErrors.throwUnknownIndex(index);
            }
            // Reading expiresAt sets bit 0, so seen is 1. A block read from {} leaves seen at 0
            // and expiresAt null.
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        return new BlockInfo(seen, expiresAt);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
