package unnamed;

/**
 * Encodes User as eight indexed elements. The indexes must match the order of addElement calls and
 * the childSerializers array.
 */
public final class UserSerializer implements StructCodec {
    public static final UserSerializer INSTANCE;
    private static final StructDescriptor descriptor;

    static {
        UserSerializer userSerializer = new UserSerializer();
        INSTANCE = userSerializer;
        // Eight elements. The flagged ones are the four that write may skip.
        ClassDescriptor classDescriptor = new ClassDescriptor("dev.sample.videodownloader.core.savezy.Me", userSerializer, 8);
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
    public final void write(Writer encoder, Object obj) {
        User user = (User) obj;
        StructDescriptor desc = descriptor;
        Writer output = encoder.beginStructure(desc);
        output.encodeStringElement(desc, 0, user.id);
        // Nullable elements are skipped when null unless the output asks for defaults. Id, plan,
        // storage and price are always written.
        if (output.shouldEncodeDefaults(desc) || user.userName != null) {
            output.encodeNullableElement(desc, 1, StringCodec.INSTANCE, user.userName);
        }
        if (output.shouldEncodeDefaults(desc) || user.email != null) {
            output.encodeNullableElement(desc, 2, StringCodec.INSTANCE, user.email);
        }
        output.encodeElement(desc, 3, PlanCodec.INSTANCE, user.plan);
        output.encodeElement(desc, 4, StorageCodec.INSTANCE, user.storage);
        output.encodeElement(desc, 5, PriceCodec.INSTANCE, user.price);
        if (output.shouldEncodeDefaults(desc) || user.subscription != null) {
            output.encodeNullableElement(desc, 6, SubscriptionCodec.INSTANCE, user.subscription);
        }
        if (output.shouldEncodeDefaults(desc) || user.block != null) {
            output.encodeNullableElement(desc, 7, BlockCodec.INSTANCE, user.block);
        }
        output.endStructure(desc);
    }

    @Override
    public final Codec[] childSerializers() {
        StringCodec stringCodec = StringCodec.INSTANCE;
        return new Codec[]{stringCodec, LaunchedEffect.nullable(stringCodec), LaunchedEffect.nullable(stringCodec), PlanCodec.INSTANCE, StorageCodec.INSTANCE, PriceCodec.INSTANCE, LaunchedEffect.nullable(SubscriptionCodec.INSTANCE), LaunchedEffect.nullable(BlockCodec.INSTANCE)};
    }

    @Override
    public final Object read(DecoderInput decoder) {
        StructDescriptor desc = descriptor;
        Reader input = decoder.beginStructure(desc);
        // Bit n is set when element n was read. For example, reading only id and plan gives 1 | 8
        // = 9, and User receives this mask.
        int i = 0;
        boolean z = true;
        String id = null;
        String userName = null;
        String email = null;
        Plan plan = null;
        Storage storage = null;
        Price price = null;
        Subscription subscription = null;
        Block block = null;
        while (z) {
            // -1 ends the loop. Elements may come in any order or repeat, and each decode receives
            // the previous value.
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
                    userName = (String) input.decodeNullableElement(desc, 1, StringCodec.INSTANCE, userName);
                    i |= 2;
                    break;
                case 2:
                    email = (String) input.decodeNullableElement(desc, 2, StringCodec.INSTANCE, email);
                    i |= 4;
                    break;
                case 3:
                    plan = (Plan) input.decodeElement(desc, 3, PlanCodec.INSTANCE, plan);
                    i |= 8;
                    break;
                case 4:
                    storage = (Storage) input.decodeElement(desc, 4, StorageCodec.INSTANCE, storage);
                    i |= 16;
                    break;
                case 5:
                    price = (Price) input.decodeElement(desc, 5, PriceCodec.INSTANCE, price);
                    i |= 32;
                    break;
                case 6:
                    subscription = (Subscription) input.decodeNullableElement(desc, 6, SubscriptionCodec.INSTANCE, subscription);
                    i |= 64;
                    break;
                case 7:
                    block = (Block) input.decodeNullableElement(desc, 7, BlockCodec.INSTANCE, block);
                    i |= 128;
                    break;
                default:
                    Unreachable.throwUnknownIndex(index);
                    return null;
            }
        }
        input.endStructure(desc);
        // Elements never read stay null, and the mask tells User which of them were present.
        return new User(i, id, userName, email, plan, storage, price, subscription, block);
    }

    @Override
    public final StructDescriptor getDescriptor() {
        return descriptor;
    }
}
