/*
 * kotlinx.serialization serializer for User, built on a descriptor with eight elements in a fixed
 * order. The descriptor is created once in the static initializer together with the shared
 * INSTANCE. serialize writes elements by index, and deserialize reads them in whatever order the
 * decoder yields. deserialize records which indices arrived in a bitmask that it passes to the
 * User constructor. childSerializers lists one serializer per index in the same order.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class UserSerializer implements GeneratedSerializer {
    public static final UserSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        UserSerializer userSerializer = new UserSerializer();
        INSTANCE = userSerializer;
        // The serial name and the element count of 8 are what identify this class's shape to
        // formats.
        PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("dev.sample.videodownloader.core.savezy.Me", userSerializer, 8);
        // The order of addElement calls fixes indices 0 to 7, and serialize, deserialize and
        // childSerializers all depend on that order. The flag is true for the elements that may be
        // left out.
        classDescriptor.addElement("id", false);
        classDescriptor.addElement("userName", true);
        classDescriptor.addElement("email", true);
        classDescriptor.addElement("plan", false);
        classDescriptor.addElement("storage", false);
        classDescriptor.addElement("price", false);
        classDescriptor.addElement("subscription", true);
        classDescriptor.addElement("block", true);
        descriptor = classDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        User user = (User) obj;
        SerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        output.encodeStringElement(desc, 0, user.id);
        // Optional nullable elements are skipped when null, unless the format asks for defaults to
        // be written.
        if (output.shouldEncodeElementDefault(desc, 1) || user.userName != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, user.userName);
        }
        if (output.shouldEncodeElementDefault(desc, 2) || user.email != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, user.email);
        }
        // Required elements are always written.
        output.encodeSerializableElement(desc, 3, PlanCodec.INSTANCE, user.plan);
        output.encodeSerializableElement(desc, 4, StorageInfoSerializer.INSTANCE, user.storage);
        output.encodeSerializableElement(desc, 5, PriceCodec.INSTANCE, user.price);
        if (output.shouldEncodeElementDefault(desc, 6) || user.subscription != null) {
            output.encodeNullableSerializableElement(desc, 6, SubscriptionCodec.INSTANCE, user.subscription);
        }
        if (output.shouldEncodeElementDefault(desc, 7) || user.block != null) {
            output.encodeNullableSerializableElement(desc, 7, BlockCodec.INSTANCE, user.block);
        }
        output.endStructure(desc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringCodec = StringSerializer.INSTANCE;
        // One entry per element index. The optional elements are wrapped as nullable.
        return new KSerializer[]{stringCodec, BuiltinSerializersKt.getNullable(stringCodec), BuiltinSerializersKt.getNullable(stringCodec), PlanCodec.INSTANCE, StorageInfoSerializer.INSTANCE, PriceCodec.INSTANCE, BuiltinSerializersKt.getNullable(SubscriptionCodec.INSTANCE), BuiltinSerializersKt.getNullable(BlockCodec.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        // Bit n is set when element n is decoded. For example, reading only id and plan gives 1 |
        // 8 = 9.
        int i = 0;
        boolean z = true;
        String id = null;
        String userName = null;
        String email = null;
        PlanInfo plan = null;
        StorageInfo storage = null;
        Price price = null;
        SubscriptionDetails subscription = null;
        BlockInfo block = null;
        while (z) {
            // -1 is the decoder's signal that there are no more elements.
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    z = false;
                    break;
                case 0:
                    id = input.decodeStringElement(desc, 0);
                    i |= 1;
                    break;
                case 1:
                    // The current value is passed back in, so a repeated element is decoded with
                    // the earlier one as its old value.
                    userName = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, userName);
                    i |= 2;
                    break;
                case 2:
                    email = (String) input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, email);
                    i |= 4;
                    break;
                case 3:
                    plan = (PlanInfo) input.decodeSerializableElement(desc, 3, PlanCodec.INSTANCE, plan);
                    i |= 8;
                    break;
                case 4:
                    storage = (StorageInfo) input.decodeSerializableElement(desc, 4, StorageInfoSerializer.INSTANCE, storage);
                    i |= 16;
                    break;
                case 5:
                    price = (Price) input.decodeSerializableElement(desc, 5, PriceCodec.INSTANCE, price);
                    i |= 32;
                    break;
                case 6:
                    subscription = (SubscriptionDetails) input.decodeNullableSerializableElement(desc, 6, SubscriptionCodec.INSTANCE, subscription);
                    i |= 64;
                    break;
                case 7:
                    block = (BlockInfo) input.decodeNullableSerializableElement(desc, 7, BlockCodec.INSTANCE, block);
                    i |= 128;
                    break;
                default:
                    // Indices outside 0 to 7 go to the error helper; the return is reached only if
                    // that helper returns.
                    SerializationErrors.throwUnknownIndex(index);
                    return null;
            }
        }
        input.endStructure(desc);
        // The presence mask goes in first, so the constructor can tell elements that were never
        // read from elements decoded as null.
        return new User(i, id, userName, email, plan, storage, price, subscription, block);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
