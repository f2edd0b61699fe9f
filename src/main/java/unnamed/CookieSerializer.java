/*
 * Writes and reads a CloudFetchCookie as a kotlinx.serialization structure of seven indexed
 * elements. The static block builds the descriptor once, and every method works against that one
 * descriptor. serialize writes the elements by index in a fixed order. deserialize accepts them in
 * whatever order the decoder yields them and records which ones arrived in a bit mask that goes to
 * the CloudFetchCookie constructor. childSerializers gives each index's element serializer in the
 * same order.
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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/** Serializer for CloudFetchCookie: a browser cookie the cloud fetch sends to the page, seven required elements. */
public final class CookieSerializer implements GeneratedSerializer {
    /**
     * Static initializers run in textual order, so INSTANCE already exists when the static block
     * passes it to the descriptor.
     */
    public static final CookieSerializer INSTANCE = new CookieSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The element count 7 must match the addElement calls below, whose order fixes the indices
        // 0 to 6.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("dev.pridara.videodownloader.core.savezy.CloudFetchCookie", INSTANCE, 7);
        builder.addElement("name", false);
        builder.addElement("value", false);
        builder.addElement("domain", false);
        builder.addElement("path", false);
        builder.addElement("expires", false);
        builder.addElement("httpOnly", false);
        builder.addElement("secure", false);
        descriptor = builder;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        CloudFetchCookie cookie = (CloudFetchCookie) obj;
        CompositeEncoder structure = encoder.beginStructure(descriptor);
        structure.encodeStringElement(descriptor, 0, cookie.name);
        structure.encodeStringElement(descriptor, 1, cookie.value);
        structure.encodeStringElement(descriptor, 2, cookie.domain);
        structure.encodeStringElement(descriptor, 3, cookie.path);
        // expires goes through the nullable Double serializer, so a null expiry is still written
        // as an element rather than left out.
        structure.encodeNullableSerializableElement(descriptor, 4, DoubleSerializer.INSTANCE, cookie.expires);
        structure.encodeBooleanElement(descriptor, 5, cookie.httpOnly);
        structure.encodeBooleanElement(descriptor, 6, cookie.secure);
        structure.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        StringSerializer string = StringSerializer.INSTANCE;
        // The position in this array is the element index, so it must follow the descriptor's
        // order: the four strings, the nullable expiry, then the two booleans.
        return new KSerializer[]{string, string, string, string, BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(descriptor);
        // Bit i is set once element i is read; a cookie that carries only name and path gives 1 |
        // 8 = 9.
        int seen = 0;
        String name = null;
        String value = null;
        String domain = null;
        String path = null;
        Double expires = null;
        boolean httpOnly = false;
        boolean secure = false;
        // The loop ends only at DECODE_DONE, so an element that never arrives keeps its starting
        // value: null for the strings and expiry, false for the booleans.
        for (int index = structure.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = structure.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: name = structure.decodeStringElement(descriptor, 0); break;
                case 1: value = structure.decodeStringElement(descriptor, 1); break;
                case 2: domain = structure.decodeStringElement(descriptor, 2); break;
                case 3: path = structure.decodeStringElement(descriptor, 3); break;
                // The expiry read so far is passed as the previous value for the nullable decode.
                case 4: expires = (Double) structure.decodeNullableSerializableElement(descriptor, 4, DoubleSerializer.INSTANCE, expires); break;
                case 5: httpOnly = structure.decodeBooleanElement(descriptor, 5); break;
                case 6: secure = structure.decodeBooleanElement(descriptor, 6); break;
                // An index outside 0 to 6 is handed to SerializationErrors.throwUnknownIndex.
                default: SerializationErrors.throwUnknownIndex(index);
            }
            seen |= 1 << index;
        }
        structure.endStructure(descriptor);
        // The mask goes first, so the constructor can tell which of the seven fields the input
        // supplied.
        return new CloudFetchCookie(seen, name, value, domain, path, expires, httpOnly, secure);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
