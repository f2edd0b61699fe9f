// The app's one shared kotlinx Json (sharedJson), and JsonCodec.DEFAULT: the decode/encode calls the Java code makes on it.
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

val sharedJson: Json = Json.Default

class JsonCodec(val json: Json) {
    fun <T> decode(deserializer: DeserializationStrategy<T>, text: String): T = json.decodeFromString(deserializer, text)

    fun <T> encode(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)

    companion object {
        @JvmField
        val DEFAULT = JsonCodec(sharedJson)
    }
}
