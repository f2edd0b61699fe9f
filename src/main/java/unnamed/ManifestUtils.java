// Reads typed values from a JSON object (yt-dlp's info JSON): null when the key is missing or of another type.
package unnamed;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class ManifestUtils {
    private ManifestUtils() {
    }

    private static JsonPrimitive primitive(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value instanceof JsonPrimitive && !(value instanceof JsonNull) ? (JsonPrimitive) value : null;
    }

    public static String getString(JsonObject json, String key) {
        JsonPrimitive value = primitive(json, key);
        return value != null ? value.getContent() : null;
    }

    public static Integer getInt(JsonObject json, String key) {
        JsonPrimitive value = primitive(json, key);
        return value != null ? JsonElementKt.getIntOrNull(value) : null;
    }

    public static Double getDouble(JsonObject json, String key) {
        JsonPrimitive value = primitive(json, key);
        return value != null ? JsonElementKt.getDoubleOrNull(value) : null;
    }
}
