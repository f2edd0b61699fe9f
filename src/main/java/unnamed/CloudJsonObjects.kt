// Serializers of the cloud API's small JSON objects, written over kotlinx JsonObject (the app decodes them only with Json).
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull

/** Reads a value of [T] from its JSON object and writes it back as one; a body the app only sends or only reads has one half. */
class JsonObjectSerializer<T>(
    private val read: ((JsonObject) -> T)?,
    private val write: ((T) -> Map<String, Any?>)?,
) : KSerializer<T> {
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun deserialize(decoder: Decoder): T = read!!(JsonObject.serializer().deserialize(decoder))

    override fun serialize(encoder: Encoder, value: T) {
        // Null members are left out.
        val members = write!!(value).filterValues { it != null }.mapValues { (_, v) -> element(v) }
        JsonObject.serializer().serialize(encoder, JsonObject(members))
    }

    private fun element(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to element(v) })
        is List<*> -> kotlinx.serialization.json.JsonArray(value.map { element(it) })
        else -> JsonPrimitive(value.toString())
    }
}

/** A string member; null when it is missing, null or not a primitive. */
fun JsonObject.optString(key: String): String? = (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.contentOrNull

/** A string member that must be there. */
fun JsonObject.requireString(key: String): String =
    optString(key) ?: throw IllegalArgumentException("Missing field '$key'")

fun JsonObject.optLong(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull

fun JsonObject.optBoolean(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull

fun JsonObject.optInt(key: String): Int? = optLong(key)?.toInt()
