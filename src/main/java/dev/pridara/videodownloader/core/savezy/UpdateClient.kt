/*
 * Builds a GET request for the update manifest from a base URL and URL-encoded platform, edition
 * and version, sends it through the injected transport, and decodes the JSON body into an
 * UpdateResponse. Settings supply an optional X-Client header and are handed every response.
 */
package dev.pridara.videodownloader.core.savezy

import java.net.URLEncoder
import kotlinx.serialization.json.Json
import unnamed.HttpTransport
import unnamed.Request
import unnamed.Settings
import unnamed.update
import unnamed.UpdateResponse

/** Client for the update-manifest endpoint (GET `/api/updates`). */
class UpdateClient(
  private val http: HttpTransport,
) {
  private val settings = Settings.Companion.default

  suspend fun fetchUpdates(
    baseUrl: String,
    platform: String,
    edition: String,
    version: String,
  ): UpdateResponse {
    val root = baseUrl.trim().trimEnd('/')
    val query =
      "platform=${URLEncoder.encode(platform, Charsets.UTF_8)}" +
        "&edition=${URLEncoder.encode(edition, Charsets.UTF_8)}" +
        "&version=${URLEncoder.encode(version, Charsets.UTF_8)}"
    val url = "$root/api/updates?$query"
    val headers = mutableMapOf("Accept" to "application/json")
    settings.clientId?.let { headers["X-Client"] = it }
    val resp = http.execute(Request(method = "GET", url = url, headers = headers))
    // Runs before the status check, so Settings also sees failed responses.
    settings.update(resp)
    // Any non-2xx status throws before the body is decoded.
    if (resp.status !in 200..299) throw SavezyException.Http(resp.status, null)
    return runCatching { Json.Default.decodeFromString(UpdateResponse.serializer(), resp.text()) }
      .getOrElse {
        // Every decoding failure becomes InvalidResponse, and the original exception is dropped.
        throw SavezyException.InvalidResponse("Unexpected response: GET /api/updates", 0)
      }
  }
}
