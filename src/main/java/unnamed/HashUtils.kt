// Helpers of the cloud sign-in (PKCE randomness and encoding, form bodies, token answers), the hashCode steps the data classes share and the outlined message concatenations the bookmark store calls.
package unnamed

import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Base64
import kotlinx.serialization.json.JsonObject

object HashUtils {
    @JvmField
    val random = SecureRandom()

    /** base64url without padding, as PKCE (RFC 7636) encodes the verifier and the challenge. */
    @JvmField
    val encoder: Base64.Encoder = Base64.getUrlEncoder().withoutPadding()

    /** An application/x-www-form-urlencoded body. */
    @JvmStatic
    fun formEncode(form: Map<String, String>): String =
        form.entries.joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8") }

    /**
     * Reads a token endpoint answer into a [Session] that ends expires_in seconds after [now] (ms).
     * An answer without a refresh token keeps [sentRefreshToken].
     */
    @JvmStatic
    fun parseToken(body: String, now: Long, sentRefreshToken: String?): Session {
        val answer = sharedJson.parseToJsonElement(body) as JsonObject
        val access = answer.requireString("access_token")
        val expiresIn = answer.optLong("expires_in") ?: 3600L
        return Session(access, answer.optString("refresh_token") ?: sentRefreshToken, now + expiresIn * 1000L)
    }

    // hashCode steps: the running hash plus one field's hash, times the multiplier.
    @JvmStatic
    fun hashLong(value: Long, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun hashString(hash: Int, multiplier: Int, value: String?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    @JvmStatic
    fun hashBoolean(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun mix(hash: Int, multiplier: Int, value: Boolean): Int = hashBoolean(hash, multiplier, value)

    /** The outlined concatenation of a count message: text, count, text, count, text. */
    @JvmStatic
    fun describeCounts(first: String, count: Int, second: String, other: Int, end: String): String = first + count + second + other + end

    /** The outlined concatenation of five texts. */
    @JvmStatic
    fun describeError(first: String, second: String, third: String, fourth: String, fifth: String): String = first + second + third + fourth + fifth
}
