// Cloud API request and answer bodies that SavezyClient sends and reads: links, device registration, cloud fetches, errors.
package unnamed

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject

// The names SavezyClient and CloudUploader know these bodies by.
typealias CloudFile = CloudFileEntry
typealias CloudFileList = CloudList
typealias CreateUpload = UploadStart
typealias FetchRequest = CloudFetchRequest
typealias UploadSlot = UploadPlan

/** A share or download link that works until [expiresAt]. */
class CloudLink(val url: String, val expiresAt: Instant) {
    companion object {
        fun serializer(): KSerializer<CloudLink> = JsonObjectSerializer(
            { CloudLink(it.requireString("url"), Instant.parse(it.requireString("expiresAt"))) },
            { mapOf("url" to it.url, "expiresAt" to it.expiresAt.toString()) },
        )
    }
}

/** POST /api/devices body. */
class DeviceRegistration(val name: String, val platform: String?, val apnsToken: String?) {
    companion object {
        fun serializer(): KSerializer<DeviceRegistration> = JsonObjectSerializer(
            null,
            { mapOf("name" to it.name, "platform" to it.platform, "apnsToken" to it.apnsToken) },
        )
    }
}

/** POST /api/devices answer: this device's id and the account as the profile read gives it. */
class RegisteredDevice(val deviceId: String, val account: User) {
    companion object {
        fun serializer(): KSerializer<RegisteredDevice> = JsonObjectSerializer(
            {
                RegisteredDevice(
                    it.requireString("deviceId"),
                    sharedJson.decodeFromJsonElement(User.serializer(), it["account"] as JsonObject),
                )
            },
            null,
        )
    }
}

/** POST /api/cloud/fetches body: the page (and, when known, the media) the server is to download into the cloud. */
class CloudFetchRequest(
    val pageUrl: String,
    val mediaUrl: String?,
    val title: String?,
    val variantLabel: String?,
    val audioLabel: String?,
    val headers: Map<String, String>?,
    val cookies: List<CloudFetchCookie>?,
    val tracks: List<CloudFetchTrack>?,
) {
    companion object {
        fun serializer(): KSerializer<CloudFetchRequest> = JsonObjectSerializer(
            null,
            {
                mapOf(
                    "pageUrl" to it.pageUrl,
                    "mediaUrl" to it.mediaUrl,
                    "title" to it.title,
                    "variantLabel" to it.variantLabel,
                    "audioLabel" to it.audioLabel,
                    "headers" to it.headers,
                    "cookies" to it.cookies?.let { list ->
                        sharedJson.encodeToJsonElement(
                            kotlinx.serialization.builtins.ListSerializer(CloudFetchCookie.Companion.serializer() as KSerializer<CloudFetchCookie>), list
                        )
                    },
                    "tracks" to it.tracks?.let { list ->
                        sharedJson.encodeToJsonElement(
                            kotlinx.serialization.builtins.ListSerializer(CloudFetchTrack.Companion.serializer() as KSerializer<CloudFetchTrack>), list
                        )
                    },
                )
            },
        )
    }
}

/** The error body of a failed cloud API call: {"status","error","message","description","correlationId","minVersion"}. */
object ErrorBodySerializer : KSerializer<ErrorBody> by JsonObjectSerializer(
    {
        ErrorBody(
            it.optInt("status"), it.optString("error"), it.optString("message"),
            it.optString("description") ?: it.optString("error_description"), it.optString("correlationId"),
            it.optString("minVersion"),
        )
    },
    null,
)
