// kotlinx-serialization-json's element factories under the name the support report measures its log lines with.
package unnamed;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** A string as a JSON primitive; its toString() is the quoted, escaped JSON text. */
    public static JsonPrimitive toJsonPrimitive(String value) {
        return JsonElementKt.JsonPrimitive(value);
    }
}
