/*
 * Converts a JsonArray to and from a list of JSON elements. Writing opens a list structure over
 * the element serializer's descriptor and encodes each item by its index. Reading hands the work
 * to a standard list serializer and wraps the resulting list in a new JsonArray. Both directions
 * first call asJsonEncoder or asJsonDecoder, which the JSON library rejects for a non-JSON format.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListClassDesc;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonElementSerializersKt;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CollectionSerializer implements KSerializer {
    public static final CollectionSerializer INSTANCE = new CollectionSerializer();
    /**
     * The reported descriptor is the library's JsonArray descriptor. serialize builds its own
     * ArrayListClassDesc for the structure it actually opens.
     */
    public static final SerialDescriptor descriptor = JsonArraySerializer.INSTANCE.getDescriptor();

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Collection collection = (JsonArray) value;
        JsonElementSerializersKt.asJsonEncoder(encoder);
        KSerializer itemSerializer = JsonElementSerializer.INSTANCE;
        ArrayListClassDesc arrayDescriptor = new ArrayListClassDesc(Objects.requireNonNull(itemSerializer.getDescriptor()));
        int size = collection.size();
        CompositeEncoder compositeEncoder = encoder.beginStructure(arrayDescriptor);
        Iterator iterator = collection.iterator();
        // The size is read once before the loop, so exactly that many items are pulled from the
        // iterator. The collection must not change while it is being encoded.
        for (int index = 0; index < size; index++) {
            compositeEncoder.encodeSerializableElement(arrayDescriptor, index, itemSerializer, iterator.next());
        }
        compositeEncoder.endStructure(arrayDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        JsonElementSerializersKt.asJsonDecoder(decoder);
        JsonElementSerializer itemSerializer = JsonElementSerializer.INSTANCE;
        List list = (List) BuiltinSerializersKt.ListSerializer(itemSerializer).deserialize(decoder);
        return new JsonArray(list);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
