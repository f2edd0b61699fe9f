// The cloud API's sign-in values: client config, OpenID discovery, the token session, browser and device-code sign-ins.
package unnamed

import kotlinx.serialization.KSerializer

/** GET /api/client-config: the OpenID issuer and this app's client id there. */
class ClientConfig(val issuer: String, val clientId: String) {
    companion object {
        fun serializer(): KSerializer<ClientConfig> = JsonObjectSerializer(
            { ClientConfig(it.requireString("issuer"), it.requireString("clientId")) },
            { mapOf("issuer" to it.issuer, "clientId" to it.clientId) },
        )
    }
}

/** The issuer's /.well-known/openid-configuration: the endpoints the sign-in uses. */
class OidcDiscovery(
    val authorizationEndpoint: String,
    val tokenEndpoint: String,
    val deviceAuthorizationEndpoint: String?,
    val revocationEndpoint: String?,
) {
    companion object {
        fun serializer(): KSerializer<OidcDiscovery> = JsonObjectSerializer(
            {
                OidcDiscovery(
                    it.requireString("authorization_endpoint"),
                    it.requireString("token_endpoint"),
                    it.optString("device_authorization_endpoint"),
                    it.optString("revocation_endpoint"),
                )
            },
            {
                mapOf(
                    "authorization_endpoint" to it.authorizationEndpoint,
                    "token_endpoint" to it.tokenEndpoint,
                    "device_authorization_endpoint" to it.deviceAuthorizationEndpoint,
                    "revocation_endpoint" to it.revocationEndpoint,
                )
            },
        )
    }
}

/** The signed-in tokens; [expiresAt] is when the access token ends, in epoch milliseconds. */
class Session(val accessToken: String, val refreshToken: String?, val expiresAt: Long) {
    companion object {
        fun serializer(): KSerializer<Session> = JsonObjectSerializer(
            { Session(it.requireString("accessToken"), it.optString("refreshToken"), it.optLong("expiresAt") ?: 0L) },
            { mapOf("accessToken" to it.accessToken, "refreshToken" to it.refreshToken, "expiresAt" to it.expiresAt) },
        )
    }
}

/** A browser sign-in in progress: the PKCE verifier, the state, the page to open and where to redeem the code. */
class PendingSignIn(
    val verifier: String,
    val state: String,
    val url: String,
    val tokenEndpoint: String,
    val clientId: String,
) {
    companion object {
        @JvmStatic
        fun serializer(): KSerializer<PendingSignIn> = JsonObjectSerializer(
            {
                PendingSignIn(
                    it.requireString("verifier"),
                    it.requireString("state"),
                    it.requireString("url"),
                    it.requireString("tokenEndpoint"),
                    it.requireString("clientId"),
                )
            },
            {
                mapOf(
                    "verifier" to it.verifier,
                    "state" to it.state,
                    "url" to it.url,
                    "tokenEndpoint" to it.tokenEndpoint,
                    "clientId" to it.clientId,
                )
            },
        )
    }
}

/** The device authorization answer (RFC 8628). */
class DeviceAuth(
    val deviceCode: String,
    val userCode: String,
    val verificationUri: String?,
    val verificationUriComplete: String?,
    val expiresIn: Long,
    val interval: Int,
) {
    companion object {
        fun serializer(): KSerializer<DeviceAuth> = JsonObjectSerializer(
            {
                DeviceAuth(
                    it.optString("device_code") ?: "",
                    it.optString("user_code") ?: "",
                    it.optString("verification_uri"),
                    it.optString("verification_uri_complete"),
                    it.optLong("expires_in") ?: 0L,
                    // RFC 8628 says 5 s when the server names no interval.
                    it.optInt("interval") ?: 5,
                )
            },
            {
                mapOf(
                    "device_code" to it.deviceCode,
                    "user_code" to it.userCode,
                    "verification_uri" to it.verificationUri,
                    "verification_uri_complete" to it.verificationUriComplete,
                    "expires_in" to it.expiresIn,
                    "interval" to it.interval,
                )
            },
        )
    }
}

/** A device-code sign-in in progress: poll every [interval] s until [expiresAt] (epoch ms). */
class DeviceSignIn(
    val interval: Int,
    val expiresAt: Long,
    val deviceCode: String,
    val userCode: String,
    val codeVerifier: String,
)

/** One poll of the device-code token endpoint; an approved code is [Done]. */
interface PollResult {
    object Pending : PollResult
    object Denied : PollResult
    object SlowDown : PollResult
    object Expired : PollResult

    companion object {
        /** [unnamed.Done] under the nested name the client builds it by. */
        fun Done(session: Session): unnamed.Done = unnamed.Done(session)
    }
}
