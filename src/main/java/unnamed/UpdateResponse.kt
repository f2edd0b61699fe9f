// The update server's answer (GET /api/updates): the app's latest and minimum version, the yt-dlp release, the sites out of support.
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/** The app build the server offers: [latest] to update to, [minimum] below which the app must update. */
class AppVersionInfo(
  @JvmField val latest: String? = null,
  @JvmField val minimum: String? = null,
  @JvmField val url: String? = null,
  @JvmField val sha256: String? = null,
  @JvmField val size: Long? = null,
) {
  /**
   * Gives callers a serializer for AppVersionInfo, backed by the private JSON-only object below.
   */
  companion object {
    fun serializer(): KSerializer<AppVersionInfo> = AppVersionInfoSerializer
  }
}

/** A yt-dlp release: its version, download link and SHA-256. */
class ReleaseInfo(
  @JvmField val version: String? = null,
  @JvmField val url: String? = null,
  @JvmField val sha256: String? = null,
) {
  companion object {
    fun serializer(): KSerializer<ReleaseInfo> = ReleaseInfoSerializer
  }
}

/** One component the server knows, by name and version. */
class UpdateComponent(val name: String, val version: String)

/**
 * A missing or non-array sites or components list decodes as empty, never null.
 */
class UpdateResponse(
  /** Seconds until the next automatic check, or null for the default. */
  val checkAfter: Long? = null,
  val app: AppVersionInfo? = null,
  val ytDlp: ReleaseInfo? = null,
  val sites: List<String> = emptyList(),
  val components: List<UpdateComponent> = emptyList(),
) {
  companion object {
    fun serializer(): KSerializer<UpdateResponse> = UpdateResponseSerializer
  }
}

/**
 * A missing key or JSON null gives null. A number gives its text, so "latest": 2 reads as "2". An
 * object or array throws.
 */
private fun JsonObject.text(key: String): String? = this[key]?.takeIf { it != JsonNull }?.jsonPrimitive?.content

/**
 * Reads the primitive's text as a Long: 3600 and "3600" both give 3600, while 1.5 or "abc" give
 * null.
 */
private fun JsonObject.number(key: String): Long? = this[key]?.takeIf { it != JsonNull }?.jsonPrimitive?.longOrNull

/**
 * A missing key or null gives null; any other non-object value throws.
 */
private fun JsonObject.section(key: String): JsonObject? = this[key]?.takeIf { it != JsonNull }?.jsonObject

private fun appInfo(o: JsonObject) =
  AppVersionInfo(o.text("latest"), o.text("minimum"), o.text("url"), o.text("sha256"), o.number("size"))

private fun releaseInfo(o: JsonObject) = ReleaseInfo(o.text("version"), o.text("url"), o.text("sha256"))

/**
 * A null field is written as an explicit JSON null, which text and number read back as null, so a
 * round trip keeps the value.
 */
private fun appJson(value: AppVersionInfo) = buildJsonObject {
  put("latest", value.latest)
  put("minimum", value.minimum)
  put("url", value.url)
  put("sha256", value.sha256)
  put("size", value.size)
}

private fun releaseJson(value: ReleaseInfo) = buildJsonObject {
  put("version", value.version)
  put("url", value.url)
  put("sha256", value.sha256)
}

private object AppVersionInfoSerializer : KSerializer<AppVersionInfo> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AppVersionInfo") {
    element<String?>("latest", isOptional = true)
    element<String?>("minimum", isOptional = true)
    element<String?>("url", isOptional = true)
    element<String?>("sha256", isOptional = true)
    element<Long?>("size", isOptional = true)
  }

  /**
   * Works only with the JSON format: any other encoder fails the cast.
   */
  override fun serialize(encoder: Encoder, value: AppVersionInfo) =
    (encoder as JsonEncoder).encodeJsonElement(appJson(value))

  /**
   * The input must be a JSON object; an array or primitive throws.
   */
  override fun deserialize(decoder: Decoder) = appInfo((decoder as JsonDecoder).decodeJsonElement().jsonObject)
}

private object ReleaseInfoSerializer : KSerializer<ReleaseInfo> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ReleaseInfo") {
    element<String?>("version", isOptional = true)
    element<String?>("url", isOptional = true)
    element<String?>("sha256", isOptional = true)
  }

  override fun serialize(encoder: Encoder, value: ReleaseInfo) =
    (encoder as JsonEncoder).encodeJsonElement(releaseJson(value))

  override fun deserialize(decoder: Decoder) = releaseInfo((decoder as JsonDecoder).decodeJsonElement().jsonObject)
}

private object UpdateResponseSerializer : KSerializer<UpdateResponse> {
  /**
   * The descriptor only names the elements. Encoding and decoding go through whole JSON elements,
   * not through these element indices.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("UpdateResponse") {
    element<Long?>("checkAfter", isOptional = true)
    element("app", AppVersionInfoSerializer.descriptor, isOptional = true)
    element("ytDlp", ReleaseInfoSerializer.descriptor, isOptional = true)
    element<List<String>>("sites", isOptional = true)
    element<List<String>>("components", isOptional = true)
  }

  /**
   * A null checkAfter becomes JSON null, and a null app or ytDlp becomes null; the lists are
   * always written, as [] when empty.
   */
  override fun serialize(encoder: Encoder, value: UpdateResponse) =
    (encoder as JsonEncoder).encodeJsonElement(JsonObject(mapOf(
      "checkAfter" to JsonPrimitive(value.checkAfter),
      "app" to (value.app?.let { appJson(it) } ?: JsonNull),
      "ytDlp" to (value.ytDlp?.let { releaseJson(it) } ?: JsonNull),
      "sites" to JsonArray(value.sites.map { JsonPrimitive(it) }),
      "components" to JsonArray(value.components.map {
        // Each component is written as an object with name and version.
        buildJsonObject { put("name", it.name); put("version", it.version) }
      }),
    )))

  override fun deserialize(decoder: Decoder): UpdateResponse {
    val o = (decoder as JsonDecoder).decodeJsonElement().jsonObject
    // Example: {"checkAfter":3600,"sites":["a"]} gives checkAfter 3600, sites ["a"], null app and
    // ytDlp, and no components.
    val list: (String) -> List<JsonElement> = { key -> (o[key] as? JsonArray).orEmpty() }
    // A sites entry that is not a primitive throws, and so does a components entry that is not an
    // object; a component without a name or version gets "".
    return UpdateResponse(
      o.number("checkAfter"),
      o.section("app")?.let { appInfo(it) },
      o.section("ytDlp")?.let { releaseInfo(it) },
      list("sites").map { it.jsonPrimitive.content },
      list("components").map { it.jsonObject }.map { UpdateComponent(it.text("name") ?: "", it.text("version") ?: "") },
    )
  }
}
