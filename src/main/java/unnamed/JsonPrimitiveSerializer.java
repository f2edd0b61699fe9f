package unnamed;

import kotlinx.serialization.json.JsonDecodingException;

public final class JsonPrimitiveSerializer implements Codec {
    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();
    public static final SerialDescriptorImpl descriptor;

    static {
        // Described as a STRING primitive kind.
        descriptor = SerialDescriptors.build("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING, new SerialDescriptor[0]);
    }

    @Override
    public final void serialize(Writer encoder, Object value) {
        JsonPrimitive primitive = (JsonPrimitive) value;
        JsonUtils.verifyEncoder(encoder);
        // JsonNull goes to the null serializer. Every other primitive is cast to JsonLiteral, so a
        // primitive of any other type fails with ClassCastException.
        if (primitive instanceof JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer.INSTANCE, JsonNull.INSTANCE);
        } else {
            encoder.encodeSerializableValue(JsonLiteralSerializer.INSTANCE, (JsonLiteral) primitive);
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // The whole element is decoded first, then its type is checked. Position -1 means no input
        // offset is reported.
        JsonDecoder jsonDecoder = JsonUtils.verifyDecoder(decoder);
        JsonElement element = jsonDecoder.decodeJsonElement();
        if (!(element instanceof JsonPrimitive)) {
            String message = "Unexpected JSON element, expected JsonPrimitive, had " + Reflection.getOrCreateKotlinClass(element.getClass());
            // the offending input is only attached when the configuration allows it
            String input = jsonDecoder.getJson().configuration.includeInputInErrors ? JsonErrors.minify(element.toString(), -1).toString() : null;
            throw new JsonDecodingException(JsonErrors.formatMessage(-1, message, null, null, input), null);
        }
        return (JsonPrimitive) element;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
