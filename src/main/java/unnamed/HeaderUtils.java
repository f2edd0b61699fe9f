// Reads the request headers a captured stream carries (JSON object text) into a name -> value map.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class HeaderUtils {
    private HeaderUtils() {
    }

    /** The text values of the JSON object [headers]; empty when there are none or the text is not a JSON object. */
    public static Map<String, String> toStringMap(String headers) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (headers == null) {
            return map;
        }
        JsonElement element;
        try {
            element = Json.Default.parseToJsonElement(headers);
        } catch (RuntimeException e) {
            return map;
        }
        if (element instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                if (entry.getValue() instanceof JsonPrimitive && !(entry.getValue() instanceof JsonNull)) {
                    map.put(entry.getKey(), ((JsonPrimitive) entry.getValue()).getContent());
                }
            }
        }
        return map;
    }
}
