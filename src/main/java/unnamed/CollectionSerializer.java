package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Serializes JsonArray as a list of JsonElement. It only works with JSON encoders and decoders,
 * which the verify calls enforce.
 */
public final class CollectionSerializer implements Codec {
    public static final CollectionSerializer INSTANCE = new CollectionSerializer();
    public static final ListDescriptor descriptor = ListDescriptor.INSTANCE;

    @Override
    public final void serialize(Writer encoder, Object value) {
        Collection collection = (JsonArray) value;
        JsonUtils.verifyEncoder(encoder);
        Codec itemSerializer = JsonElementSerializer.INSTANCE;
        ArrayDescriptor arrayDescriptor = new ArrayDescriptor(Objects.requireNonNull(itemSerializer.getDescriptor()));
        int size = collection.size();
        Writer compositeEncoder = encoder.beginStructure(arrayDescriptor);
        Iterator iterator = collection.iterator();
        // Exactly size elements are taken from the iterator, so the collection must not change
        // during encoding.
        for (int index = 0; index < size; index++) {
            compositeEncoder.encodeSerializableElement(arrayDescriptor, index, itemSerializer, iterator.next());
        }
        compositeEncoder.endStructure(arrayDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        JsonUtils.verifyDecoder(decoder);
        JsonElementSerializer itemSerializer = JsonElementSerializer.INSTANCE;
        List list = (List) new ListSerializer(itemSerializer).decodeList(decoder);
        return new JsonArray(list);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
