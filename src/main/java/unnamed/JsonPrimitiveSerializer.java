/*
 * Encodes and decodes JsonPrimitive values and works only with a JSON format. Writing separates
 * JsonNull from every other primitive and passes each to the library serializer for its kind.
 * Reading decodes one whole JSON element and throws if that element is not a primitive. The
 * descriptor is a STRING-kind primitive named after JsonPrimitive, with no child descriptors.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializersKt;
import kotlinx.serialization.json.JsonLiteral;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.internal.JsonExceptionsKt;

public final class JsonPrimitiveSerializer implements KSerializer {
    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();
    public static final SerialDescriptor descriptor;

    static {
        descriptor = SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        JsonPrimitive primitive = (JsonPrimitive) value;
        JsonElementSerializersKt.asJsonEncoder(encoder);
        if (primitive instanceof JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer.INSTANCE, JsonNull.INSTANCE);
        } else {
            // The fully qualified name selects the library's JsonPrimitiveSerializer rather than
            // this class, which has the same simple name. Every primitive that is not JsonNull is
            // cast to JsonLiteral.
            encoder.encodeSerializableValue(kotlinx.serialization.json.JsonPrimitiveSerializer.INSTANCE, (JsonLiteral) primitive);
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // The decoder must be a JSON decoder, because asJsonDecoder throws for any other format.
        JsonDecoder jsonDecoder = JsonElementSerializersKt.asJsonDecoder(decoder);
        JsonElement element = jsonDecoder.decodeJsonElement();
        if (!(element instanceof JsonPrimitive)) {
            // The message names the Kotlin class of the element actually found, for instance an
            // array or an object where a primitive was expected.
            String message = "Unexpected JSON element, expected JsonPrimitive, had " + Reflection.getOrCreateKotlinClass(element.getClass());
            // the offending input is only attached when the configuration allows it
            String input = element.toString();
            // An offset of -1 means no input position is reported with the decoding error.
            throw JsonExceptionsKt.JsonDecodingException(-1, message, input);
        }
        return (JsonPrimitive) element;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
