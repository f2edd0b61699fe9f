// The app's one shared kotlinx Json (sharedJson, also JsonProvider.json), and JsonCodec.DEFAULT: the decode/encode calls the Java code makes on it.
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

/** The app's Json under the name the support report encodes with. */
object JsonProvider {
    @JvmField
    val json: Json = sharedJson
}

/** kotlinx's SerializationStrategy under the name the support report's encoder takes its serializer as. */
interface JsonSerializer<T> : SerializationStrategy<T>
