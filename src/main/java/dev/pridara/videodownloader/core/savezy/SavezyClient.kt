/*
 * Talks to one cloud instance's JSON API over an HTTP transport and keeps the OAuth session that
 * authorizes it. Sign-in starts at loadDiscovery, which reads the client config from the instance
 * and then the issuer's discovery document. It then runs either the browser code flow
 * (buildAuthorizationUrl, then completeSignIn) or the device code flow (startDeviceSignIn, then
 * repeated pollDeviceToken), and each success ends in saveSession. The session field is the shared
 * state: init loads it encrypted from preferences, saveSession replaces it, and getAccessToken
 * refreshes it under a mutex. Calls to the instance's /api paths go through sendRequest, which
 * adds headers and a bearer token, retries a 401 once and turns failures into SavezyException
 * subtypes.
 */
package dev.pridara.videodownloader.core.savezy

import android.util.Base64
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import unnamed.CloudFetch
import unnamed.ClientConfig
import unnamed.ClientInfo
import unnamed.CloudFile
import unnamed.CloudFileList
import unnamed.CloudLink
import unnamed.CreateUpload
import unnamed.Device
import unnamed.DeviceAuth
import unnamed.DeviceRegistration
import unnamed.DeviceSignIn
import unnamed.ErrorBody
import unnamed.FetchRequest
import unnamed.HashUtils
import unnamed.HttpTransport
import unnamed.Language
import unnamed.LogLevel
import unnamed.Logger2
import unnamed.PendingSignIn
import unnamed.PollResult
import unnamed.RawResponse
import unnamed.RegisteredDevice
import unnamed.SecurePrefs
import unnamed.Request
import unnamed.Session
import unnamed.OidcDiscovery as UpdateClient
import unnamed.UploadPart
import unnamed.UploadSlot
import unnamed.User
import unnamed.sharedJson
import unnamed.size

/**
 * prefsKey serves two roles: it is the preference key under which the session is stored, and,
 * trimmed and without trailing slashes, the base URL that every /api path is appended to. sink
 * receives the profile that signOut reads after a blocked-account answer.
 */
class SavezyClient(
    private val prefsKey: String,
    private val storage: SecurePrefs,
    private val httpClient: HttpTransport,
    private val sink: (User) -> Unit,
) {

    /** Client config and discovery document, loaded once */
    @Volatile
    private var discoveryCache: Pair<ClientConfig, UpdateClient>? = null

    /**
     * Milliseconds since the epoch; access token expiry, the device sign-in deadline and the time
     * handed to parseToken are all taken from it.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }

    /** Locale for `Accept-Language` */
    private val localeProvider: () -> String = { Locale.getDefault().toLanguageTag() }

    private val logger: Logger2 = Logger2(emptyMap(), "account")

    /** The `X-Client` header and the outdated-client signal */
    private val clientInfo: ClientInfo = ClientInfo.DEFAULT

    /**
     * Trailing slashes are removed because every path below begins with '/', so appending a path
     * such as /api/me gives exactly one slash.
     */
    private val baseUrl = prefsKey.trim().trimEnd('/')

    /** Decoding JSON */
    private val json: Json = sharedJson

    private val lenientJson: Json = Json(json) { ignoreUnknownKeys = true }

    /** One refresh at a time; the rest first check whether it has already refreshed */
    private val refreshLock = Mutex()

    /** One lookup of the instance's discovery document at a time */
    private val discoveryLock = Mutex()

    /** Set while the profile is being read after a blocked-account answer */
    private val signingOut = AtomicBoolean(false)

    @Volatile
    private var session: Session? = null

    /**
     * Restores the stored session when the client is built; a missing value leaves the client
     * signed out, and any failure to decode, decrypt or parse is logged and also leaves it signed
     * out instead of throwing from the constructor.
     */
    init {
        val prefs = storage.prefs

        // The stored value is the IV (12 bytes) followed by the AES-GCM ciphertext
        val loaded = prefs.getString(prefsKey, null)?.let { stored ->
            runCatching {
                // NO_WRAP matches how saveSession encodes, so the stored string has no line breaks
                // to strip.
                val combined = Base64.decode(stored, Base64.NO_WRAP)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // The nonce is read from the first 12 bytes of the stored value; a different key
                // or altered bytes make doFinal fail the GCM tag check, and runCatching turns that
                // into the logged sign-out below.
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    SecurePrefs.secretKey(),
                    GCMParameterSpec(128, combined, 0, 12)
                )
                // Decrypts everything after the nonce; for a 40-byte stored value that is offset
                // 12 and length 28, the ciphertext together with its tag.
                val plain = cipher.doFinal(combined, 12, combined.size - 12)
                json.decodeFromString(Session.serializer(), String(plain, Charsets.UTF_8))
            }.onFailure { error ->
                storage.logger.log(
                    LogLevel.WARNING,
                    "The saved sign-in cannot be read (${error.javaClass.simpleName}); signed out",
                    emptyMap()
                )
            }.getOrNull()
        }

        // Assigned once after decoding, so the field holds either a whole session or null.
        session = loaded
    }

    /**
     * Posts with no body and returns the link the server creates for the file with this id.
     */
    suspend fun createShareLink(id: String): CloudLink =
        requestJson(
            method = "POST",
            path = "/api/cloud/files/$id/links",
            serializer = CloudLink.serializer(),
        )

    /**
     * Signs out: revokes the refresh token where the server offers a revocation endpoint,
     * then forgets the session. A failed revocation still signs out.
     */
    suspend fun refreshSession() {
        // Without a refresh token there is nothing to revoke, so only the local session is
        // cleared.
        val refresh = session?.refreshToken
        if (refresh != null) {
            try {
                // loadDiscovery may go to the network here; a failure there is swallowed by the
                // same catch as a failed revocation.
                val (config, discovery) = loadDiscovery()
                val endpoint = discovery.revocationEndpoint
                if (endpoint != null) {
                    // The response is not inspected: any status counts as done, and the local
                    // sign-out follows either way.
                    httpClient.execute(
                        Request(
                            method = "POST",
                            url = endpoint,
                            content = HashUtils.formEncode(
                                mapOf(
                                    "client_id" to config.clientId,
                                    "refresh_token" to refresh,
                                )
                            ).toByteArray(Charsets.UTF_8),
                        )
                    )
                }
            } catch (e: Throwable) {
                // Revocation is best effort
            }
        }
        // Runs after every outcome of the revocation, so the stored session is removed even when
        // the device is offline or the issuer offers no revocation endpoint.
        saveSession(null)
        logger.info("Signed out")
    }

    /**
     * Sends the request as a JSON body and decodes the fetch record the server returns.
     */
    suspend fun createFetch(request: FetchRequest): CloudFetch =
        requestJson(
            method = "POST",
            path = "/api/cloud/fetches",
            serializer = CloudFetch.serializer(),
            body = json.encodeToString(FetchRequest.serializer(), request),
        )

    /** Starts the sign-in with a code shown to the user (device authorization with PKCE). */
    suspend fun startDeviceSignIn(): DeviceSignIn {
        // The device flow needs the issuer's device authorization endpoint; an issuer without one
        // makes this method throw InvalidResponse before any request is sent.
        val (config, discovery) = loadDiscovery()

        val deviceEndpoint = discovery.deviceAuthorizationEndpoint
            ?: throw SavezyException.InvalidResponse("Unexpected response: no device_authorization_endpoint")

        // 32 random bytes become the PKCE verifier; the challenge is the SHA-256 of the verifier's
        // UTF-8 text, encoded the same way, and the verifier travels inside DeviceSignIn so
        // pollDeviceToken can send it later.
        val verifierBytes = ByteArray(32)
        HashUtils.random.nextBytes(verifierBytes)
        val verifier = HashUtils.encoder.encodeToString(verifierBytes)
        val headers = mapOf("Accept" to "application/json")
        val clientId = config.clientId
        val challenge = HashUtils.encoder.encodeToString(
            MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.UTF_8))
        )

        val response = httpClient.execute(
            Request(
                method = "POST",
                url = deviceEndpoint,
                headers = headers,
                content = HashUtils.formEncode(
                    mapOf(
                        "client_id" to clientId,
                        "scope" to "openid email profile offline_access",
                        "code_challenge" to challenge,
                        "code_challenge_method" to "S256",
                    )
                ).toByteArray(Charsets.UTF_8),
                contentType = "application/x-www-form-urlencoded"
            )
        )

        val status = response.status
        // Only 200 is accepted here; any other status, including other 2xx codes, is reported as
        // an Http exception without a parsed error body.
        if (status != 200) {
            logger.warn("Device sign-in refused: HTTP $status")
            throw SavezyException.Http(response.status, null)
        }
        val body = response.text()
        // Taken after the body is read, so the deadline counts from the moment the answer arrived.
        val startedAt = clock()
        // A body that does not decode is reported without its content or the parser's message.
        val answer = runCatching {
            json.decodeFromString(DeviceAuth.serializer(), body)
        }.getOrElse {
            throw SavezyException.InvalidResponse("Unexpected response: device authorization")
        }

        // Both codes are required: the device code is sent on every poll and the user code is what
        // the user has to enter.
        if (answer.deviceCode.isBlank() || answer.userCode.isBlank()) {
            throw SavezyException.InvalidResponse("Unexpected response: device authorization: no code")
        }

        // The polling interval, in seconds, is at least 1, so a server that sends 0 or a negative
        // value cannot make a polling caller loop without pause.
        val interval = if (answer.interval < 1) 1 else answer.interval

        // expiresIn is in seconds and the deadline in epoch milliseconds; with expiresIn 600 and
        // startedAt 1 000 000 the deadline is 600 × 1000 + 1 000 000 = 1 600 000.
        val started = DeviceSignIn(
            interval,
            answer.expiresIn * 1000L + startedAt,
            answer.deviceCode,
            answer.userCode,
            verifier,
        )
        logger.info("Device sign-in started (every $interval s)")
        return started
    }

    /**
     * Exchanges a form at a token endpoint for a Session; getAccessToken uses it for refreshes and
     * completeSignIn for the code exchange. A 400 or 401 becomes NotSignedIn, which getAccessToken
     * treats as a refused refresh and answers by signing out.
     */
    suspend fun requestToken(url: String, form: Map<String, String>): Session {
        val response = httpClient.execute(
            Request(
                method = "POST",
                url = url,
                headers = mapOf("Accept" to "application/json"),
                content = HashUtils.formEncode(form).toByteArray(Charsets.UTF_8),
                contentType = "application/x-www-form-urlencoded"
            )
        )

        val status = response.status
        if (status == 400 || status == 401) {
            throw SavezyException.NotSignedIn()
        }
        if (status != 200) {
            throw SavezyException.Http(response.status, null)
        }
        return runCatching {
            // The current time and any refresh_token from the form go to parseToken with the body;
            // the code exchange form has no refresh_token, so null is passed then.
            HashUtils.parseToken(response.text(), clock(), form["refresh_token"])
        }.getOrElse {
            throw SavezyException.InvalidResponse("Unexpected response: token")
        }
    }

    /**
     * Uploads a file in parts. With [existingId] an earlier upload is resumed: parts that are
     * already in the cloud are skipped in the stream and only the rest are sent.
     */
    suspend fun uploadFile(
        trackedFileId: String,
        path: String,
        size: Long,
        mimeType: String,
        openStream: () -> InputStream,
        existingId: String?,
        log: Logger2,
        onStarted: (String, Long) -> Unit,
        onProgress: (Long) -> Unit,
    ): CloudFile {
        // Stays null for a new upload and when the earlier slot is gone; a non-null value below
        // means the parts already marked uploaded are skipped.
        var resumeSlot: UploadSlot? = null
        if (existingId != null) {
            resumeSlot = try {
                requestJson(
                    method = "GET",
                    path = "/api/cloud/files/$existingId/upload",
                    serializer = UploadSlot.serializer(),
                )
            } catch (e: SavezyException.Http) {
                // Only a 404 means the slot no longer exists; any other HTTP error aborts the
                // upload instead of starting over.
                if (e.status != 404) throw e
                // A missing slot may mean the earlier upload was already completed, so the file
                // list is searched for the same id before a new upload is created.
                val finished = listFiles().files.firstOrNull { it.id == existingId }
                if (finished != null) {
                    log.log(LogLevel.INFO, "The upload had finished", mapOf("fileId" to existingId))
                    // Returns before onStarted or onProgress are called, since nothing is sent.
                    return finished
                }
                log.log(LogLevel.INFO, "The upload is gone: starting over", mapOf("fileId" to existingId))
                null
            }
        }

        // A new slot is created only when there is nothing to resume, so a resumed upload keeps
        // its file id.
        val upload = resumeSlot ?: requestJson(
            method = "POST",
            path = "/api/cloud/files",
            serializer = UploadSlot.serializer(),
            body = json.encodeToString(
                CreateUpload.serializer(),
                CreateUpload(trackedFileId, path, size, mimeType)
            ),
        )

        val file = upload.file
        // Sorting by part number makes the list index match the byte offset: the part at index i
        // starts at i × partSize bytes into the stream.
        val parts = upload.parts.sortedBy { it.number }
        val context = mapOf("fileId" to file.id)
        // With no parts lastIndex is -1 and nothing is counted or sent. Example: a 25-byte file
        // with partSize 10 has three parts; indexes 0 and 1 are 10 bytes long and the last is 25 −
        // 10 × 2 = 5.
        val lastIndex = parts.size - 1
        // Byte length of the part at an index; only the last part may be shorter
        val partLength: (Int) -> Long = { index ->
            if (index < lastIndex) upload.partSize else upload.file.size - upload.partSize * lastIndex
        }
        // Bytes already in the cloud; in the example above, with parts at indexes 0 and 2 already
        // uploaded this is 10 + 5 = 15, the value onStarted receives.
        var sent = parts.withIndex()
            .filter { it.value.uploaded }
            .sumOf { partLength(it.index) }
        // When every part is already uploaded this is zero, and the file is never opened.
        val pending = parts.count { !it.uploaded }

        val message = if (resumeSlot != null) {
            "Upload continues: ${parts.size - pending} of ${parts.size} parts are in the cloud"
        } else {
            "Upload started: ${parts.size} parts"
        }
        log.log(LogLevel.INFO, message, context)
        onStarted(file.id, sent)

        if (pending > 0) {
            // The stream is read once from the start, and each part is either skipped or read in
            // index order, so the read position always sits at the next part's offset; use closes
            // the stream on success, failure and cancellation.
            openStream().use { input ->
                for ((index, part) in parts.withIndex()) {
                    // Checked before every part, so a cancelled upload stops between parts rather
                    // than inside one.
                    coroutineContext.ensureActive()
                    if (part.uploaded) {
                        // Skip the bytes of a part that is already in the cloud
                        var remaining = partLength(index)
                        // skip may return 0 before the end of the stream, so a single read tells a
                        // real end of file apart from a stalled skip; each byte read that way
                        // takes one off the remainder.
                        while (remaining > 0L) {
                            val skipped = input.skip(remaining)
                            if (skipped > 0L) {
                                remaining -= skipped
                                continue
                            }
                            if (input.read() < 0) {
                                throw IOException("The file is shorter than its upload")
                            }
                            remaining--
                        }
                        continue
                    }

                    // The buffer is filled in a loop because read can return fewer bytes than
                    // asked for; the end of the stream stops the loop early.
                    val chunkSize = upload.partSize.toInt()
                    var chunk = ByteArray(chunkSize)
                    var filled = 0
                    while (filled < chunkSize) {
                        val read = input.read(chunk, filled, chunkSize - filled)
                        if (read < 0) break
                        filled += read
                    }
                    // A short read is expected only for the last part; trimming keeps the unused
                    // zero bytes of the buffer out of the upload, e.g. the 5-byte last part in the
                    // example above.
                    if (filled != chunkSize) {
                        chunk = chunk.copyOf(filled)
                    }

                    // Waits for this part, retries included, before reading further, so parts are
                    // sent one at a time in order.
                    uploadPart(chunk, part)

                    // Counts the bytes actually sent, added to the resumed total from before the
                    // loop.
                    sent += chunk.size.toLong()
                    log.log(LogLevel.INFO, "Part ${part.number} of ${parts.size} sent", context)
                    // A second check after the part, so no progress is reported for an upload that
                    // was cancelled while the part was in flight.
                    coroutineContext.ensureActive()
                    onProgress(sent)
                }
            }
        }

        // Completion is requested even when every part was already in the cloud, and the file the
        // server returns is the method's result.
        val completed = requestJson(
            method = "POST",
            path = "/api/cloud/files/${upload.file.id}/complete",
            serializer = CloudFile.serializer(),
        )
        log.log(
            LogLevel.INFO,
            "Uploaded to the cloud: $sent bytes in ${parts.size} parts ($pending sent now)",
            mapOf("fileId" to completed.id)
        )
        return completed
    }

    /**
     * Returns a valid access token; it is refreshed when it expires within 30 s or when
     * [forceRefresh] is set.
     *
     * @throws SavezyException.NotSignedIn when there is no session or the refresh was refused;
     * a refused refresh signs out
     */
    suspend fun getAccessToken(forceRefresh: Boolean): String {
        // No session means not signed in, whatever forceRefresh says.
        val current = session ?: throw SavezyException.NotSignedIn()

        // Fast path without the lock: a token that expires more than 30 s from now is reused. With
        // expiresAt 100 000, now 69 000 gives 99 000 < 100 000 and returns it, while now 70 000
        // gives 100 000, which is not less, so it refreshes.
        if (!forceRefresh && clock() + 30_000L < current.expiresAt) return current.accessToken

        return refreshLock.withLock {
            // Read again inside the lock because another caller or a sign-out may have changed the
            // session meanwhile. The check compares by identity: only a different session object
            // counts as already refreshed, and then it is reused even when forceRefresh was asked
            // for.
            val latest = session ?: throw SavezyException.NotSignedIn()
            // Another caller has refreshed while this one waited
            if (latest !== current && clock() + 30_000L < latest.expiresAt) return@withLock latest.accessToken

            // Without a refresh token the session cannot be renewed, so it is dropped and the
            // caller is told it is not signed in.
            val refresh = latest.refreshToken ?: run {
                saveSession(null)
                throw SavezyException.NotSignedIn()
            }

            // Only NotSignedIn signs out; network, HTTP and discovery failures propagate but keep
            // the session, so a later call can try the refresh again.
            try {
                val (config, discovery) = loadDiscovery()
                val refreshed = requestToken(
                    discovery.tokenEndpoint,
                    mapOf(
                        "grant_type" to "refresh_token",
                        "refresh_token" to refresh,
                        "client_id" to config.clientId,
                    )
                )
                // Saved while still holding the lock, so callers waiting on it see the new session
                // when they get in.
                saveSession(refreshed)
                refreshed.accessToken
            } catch (e: SavezyException.NotSignedIn) {
                logger.info("The sign-in expired; signed out")
                saveSession(null)
                throw e
            }
        }
    }

    /** Builds the browser sign-in URL (authorization code with PKCE) and the values to finish it. */
    suspend fun buildAuthorizationUrl(): PendingSignIn {
        val (config, discovery) = loadDiscovery()
        val clientId = config.clientId

        // The verifier and state are fresh random values on each call; the caller must keep the
        // returned PendingSignIn, because completeSignIn checks its state and sends its verifier.
        val verifierBytes = ByteArray(32)
        HashUtils.random.nextBytes(verifierBytes)
        val verifier = HashUtils.encoder.encodeToString(verifierBytes)
        val stateBytes = ByteArray(16)
        HashUtils.random.nextBytes(stateBytes)
        val state = HashUtils.encoder.encodeToString(stateBytes)
        val challenge = HashUtils.encoder.encodeToString(
            MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.UTF_8))
        )

        // Each value is encoded with URLEncoder, while the fixed keys need none. The redirect URI
        // has to be the same string that completeSignIn sends with the code.
        val query = listOf(
            "client_id" to clientId,
            "response_type" to "code",
            "redirect_uri" to "videotracker://auth",
            "scope" to "openid email profile offline_access",
            "code_challenge" to challenge,
            "code_challenge_method" to "S256",
            "state" to state
        ).joinToString("&") { (k, v) ->
            "$k=${URLEncoder.encode(v, "UTF-8")}"
        }

        val endpoint = discovery.authorizationEndpoint
        // Uses '&' when the issuer's authorization endpoint already carries a query, so its own
        // parameters are kept.
        val separator = if ('?' in endpoint) '&' else '?'
        return PendingSignIn(
            verifier,
            state,
            StringBuilder(endpoint).append(separator).append(query).toString(),
            discovery.tokenEndpoint,
            clientId,
        )
    }

    /**
     * Posts the cancel action for a download item and discards the answer; failures surface as
     * exceptions from sendRequest.
     */
    suspend fun cancelDownload(id: String) {
        sendRequest(
            method = "POST",
            path = "/api/download-items/$id/cancel",
            body = null,
            authed = true,
            retried = false,
        )
    }

    suspend fun listFetches(): List<CloudFetch> =
        requestJson(
            method = "GET",
            path = "/api/cloud/fetches",
            serializer = ListSerializer(CloudFetch.serializer()),
        )

    /**
     * Also used by uploadFile to find an upload that was finished earlier and by fetchUsage for
     * its storage value.
     */
    suspend fun listFiles(): CloudFileList =
        requestJson(
            method = "GET",
            path = "/api/cloud/files",
            serializer = CloudFileList.serializer(),
        )

    /** Finishes the browser sign-in from the redirect URL. */
    suspend fun completeSignIn(callbackUrl: String, pending: PendingSignIn) {
        // Takes the text after the first '?' up to any '#' and decodes each key=value pair; a pair
        // without '=' gets an empty value, a repeated key keeps its last value, and a URL with no
        // query yields an empty map.
        val query = callbackUrl.substringAfter('?', "").substringBefore('#')
            .split('&')
            .filter {
                it.isNotEmpty()
            }.associate { pair ->
                URLDecoder.decode(pair.substringBefore('='), "UTF-8") to
                        URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
            }

        // A state that does not match or a missing code means the sign-in was not completed
        val code = if (query["state"] == pending.state) {
            // An empty code counts the same as a missing one.
            query["code"]?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
        if (code == null) {
            // A user cancel, an error redirect and a state mismatch all end here and are not told
            // apart.
            throw SavezyException.Cancelled("Cancelled")
        }

        // The code is exchanged together with the verifier from buildAuthorizationUrl; if
        // requestToken throws, nothing is saved and the client stays signed out.
        val session = requestToken(
            pending.tokenEndpoint,
            mapOf(
                "grant_type" to "authorization_code",
                "code" to code,
                "redirect_uri" to "videotracker://auth",
                "client_id" to pending.clientId,
                "code_verifier" to pending.verifier
            )
        )
        saveSession(session)

        logger.info("Signed in to ${host()}")
    }

    suspend fun deleteAccount() {
        // The local session is cleared only after the server accepted the deletion; an error
        // throws first and keeps it.
        sendRequest("DELETE", "/api/me", null, true, false)

        saveSession(null)
        logger.info("Account deleted on ${host()}")
    }

    suspend fun deleteFile(id: String) {
        sendRequest(
            method = "DELETE",
            path = "/api/cloud/files/$id",
            body = null,
            authed = true,
            retried = false,
        )
    }

    suspend fun deleteDevice(id: String) {
        sendRequest(
            method = "DELETE",
            path = "/api/devices/$id",
            body = null,
            authed = true,
            retried = false,
        )
    }

    suspend fun listDevices(): List<Device> =
        requestJson(
            method = "GET",
            path = "/api/devices",
            serializer = ListSerializer(Device.serializer()),
        )

    /** Loads the client config and the issuer's OpenID discovery document once. */
    suspend fun loadDiscovery(): Pair<ClientConfig, UpdateClient> = discoveryLock.withLock {
        // The cache is checked inside the lock, so concurrent first callers trigger one fetch; a
        // failure leaves it empty, and the next call tries again.
        discoveryCache?.let { return@withLock it }

        // Read without a token, since signing in depends on this config.
        val config = requestJson(
            method = "GET",
            path = "/api/client-config",
            serializer = ClientConfig.serializer(),
            authed = false,
        )

        // The issuer's trailing slashes are trimmed so the well-known path is joined with exactly
        // one slash.
        val issuer = config.issuer.trimEnd('/')
        val response = httpClient.execute(
            Request(
                method = "GET",
                url = "$issuer/.well-known/openid-configuration",
                headers = mapOf("Accept" to "application/json"),
            )
        )

        // Only 200 is accepted; the status goes into the message because the body is not read
        // here.
        if (response.status != 200) {
            throw SavezyException.InvalidResponse("Unexpected response: discovery ${response.status}")
        }

        val discovery = runCatching {
            json.decodeFromString(UpdateClient.serializer(), response.text())
        }.getOrElse {
            throw SavezyException.InvalidResponse("Unexpected response: discovery")
        }

        val pair = Pair(config, discovery)
        discoveryCache = pair
        pair
    }

    suspend fun deleteDownloadItem(id: String) {
        sendRequest(
            method = "DELETE",
            path = "/api/download-items/$id",
            body = null,
            authed = true,
            retried = false,
        )
    }

    suspend fun downloadFile(id: String): CloudLink =
        requestJson(
            method = "GET",
            path = "/api/cloud/files/$id/download",
            serializer = CloudLink.serializer(),
        )

    /** Host of the instance, or the whole base URL when it has none */
    fun host(): String = runCatching {
        // URI.host is null for a value with no scheme or no parseable host, and a parse error is
        // caught too; both fall back to the base URL.
        URI(this.baseUrl).host
    }.getOrNull() ?: baseUrl

    /** Whether there is a session */
    fun isSignedIn(): Boolean = session != null

    /**
     * Also called by signOut, and through sendRequest it can itself meet the blocked-account
     * answer again.
     */
    suspend fun fetchProfile(): User =
        requestJson(
            method = "GET",
            path = "/api/me",
            serializer = User.serializer(),
        )

    /**
     * Sends one poll and maps the answer to a result; repeating it and pacing the requests are up
     * to the caller, using the DeviceSignIn from startDeviceSignIn.
     */
    suspend fun pollDeviceToken(signIn: DeviceSignIn): PollResult {
        val (config, discovery) = loadDiscovery()
        val response = httpClient.execute(
            Request(
                method = "POST",
                url = discovery.tokenEndpoint,
                headers = mapOf("Accept" to "application/json"),
                content = HashUtils.formEncode(
                    mapOf(
                        "grant_type" to "urn:ietf:params:oauth:grant-type:device_code",
                        "device_code" to signIn.deviceCode,
                        "client_id" to config.clientId,
                        "code_verifier" to signIn.codeVerifier,
                    )
                ).toByteArray(Charsets.UTF_8),
                contentType = "application/x-www-form-urlencoded"
            )
        )

        val status = response.status
        val body = response.text()
        // Taken right after the answer and handed to parseToken with the body.
        val now = clock()

        if (status != 200) {
            // A body that is not a JSON object, or that has no string error value, leaves error
            // null.
            val answer = runCatching { json.parseToJsonElement(body) as? JsonObject }.getOrNull()
            val error = (answer?.get("error") as? JsonPrimitive)?.contentOrNull

            // The waiting states come as 400 or 401 with an `error` code
            if ((status == 400 || status == 401) && error != null) {
                // Any other error code, or a known one arriving with another status, falls through
                // to the Http exception, which carries the code.
                when (error) {
                    "authorization_pending" -> return PollResult.Pending
                    "access_denied" -> return PollResult.Denied
                    "slow_down" -> return PollResult.SlowDown
                    "expired_token" -> return PollResult.Expired
                }
            }
            throw SavezyException.Http(
                status,
                ErrorBody(
                    status,
                    error,
                    "Device sign-in: HTTP $status" + (if (error != null) " $error" else "")
                )
            )
        }

        val session = runCatching { HashUtils.parseToken(body, now, null) }.getOrElse {
            throw SavezyException.InvalidResponse("Unexpected response: token")
        }
        val result = PollResult.Done(session)
        // Saved before returning, so the client is already signed in when the caller sees Done.
        saveSession(session)
        logger.info("Signed in to ${host()} (with a code)")
        return result
    }

    /** Sends one part, with up to 3 attempts; a 4xx answer is not retried. */
    suspend fun uploadPart(bytes: ByteArray, part: UploadPart) {
        // attempt counts tries: the first two failures wait 1 s and then 2 s, so a part that keeps
        // failing costs three requests and about 3 s of waiting before the error is thrown.
        var attempt = 0
        while (true) {
            attempt++
            try {
                // The part URL is called directly, without the Authorization header
                val response = httpClient.execute(
                    Request(
                        method = "PUT",
                        url = part.url,
                        content = bytes,
                    )
                )

                val status = response.status
                if (status in 200..299) return
                // Non-2xx answers outside 4xx, such as 5xx or 3xx, are retried; on the third
                // attempt any failure is thrown.
                if (attempt >= 3 || status in 400..499) {
                    throw SavezyException.Http(status, null)
                }
            } catch (ex: IOException) {
                // Transport failures are retried like server errors; other exceptions,
                // cancellation included, pass straight through.
                if (attempt >= 3) throw ex
            }
            logger.info("Part ${part.number} upload retry $attempt")
            delay(attempt * 1000L)
        }
    }

    /**
     * retried marks the second pass after a 401 and doubles as getAccessToken's forceRefresh, so
     * the repeated request always gets a newly refreshed token.
     */
    suspend fun sendRequest(
        method: String,
        path: String,
        body: String?,
        authed: Boolean,
        retried: Boolean,
    ): RawResponse {
        // Built on each call so the locale and token are current; adding the Authorization header
        // may suspend for a refresh or throw NotSignedIn before anything is sent.
        val headers = buildMap {
            put("Accept", "application/json")
            put("Accept-Language", localeProvider())
            putAll(
                clientInfo.clientId?.let { client ->
                    mapOf("X-Client" to client)
                } ?: emptyMap()
            )

            if (authed) {
                put("Authorization", "Bearer " + getAccessToken(retried))
            }
        }

        val response = httpClient.execute(
            Request(
                method = method,
                url = this.baseUrl + path,
                headers = headers,
                content = body?.toByteArray(Charsets.UTF_8),
                contentType = if (body != null) "application/json" else null
            )
        )

        clientInfo.observe(response)
        val status = response.status

        // A 401 is retried once with a forced refresh of the token
        if (status == 401 && authed && !retried) {
            // Repeats the whole request with retried set, which forces a refresh; a 401 on that
            // second pass is handled by the branch below.
            return sendRequest(method, path, body, authed, true)
        }
        if (status == 401 && authed) {
            // Still refused after a refresh: the session is no longer valid
            saveSession(null)
            throw SavezyException.NotSignedIn()
        }

        if (status in 200..299) return response

        // The error body is optional; a body that is not JSON or does not fit ErrorBody leaves
        // error null, and only the status is reported.
        val error = runCatching {
            json.decodeFromString(ErrorBody.serializer(), response.text())
        }.getOrNull()

        // The query is not logged
        val queryAt = path.indexOf('?')
        // For example /api/x?a=1#f is logged as /api/x?… and /api/x#f as /api/x.
        val shownPath = if (queryAt < 0) path.substringBefore('#') else path.substring(0, queryAt) + "?\u2026"
        val suffix = error?.error?.let { " $it" } ?: ""
        val context = error?.correlationId?.let { mapOf("correlationId" to it) } ?: emptyMap()

        logger.log(LogLevel.WARNING, "$method $shownPath \u2192 ${response.status}$suffix", context)

        // A blocked account starts signOut, which reads the profile and hands it to sink; the
        // request still fails with the Http exception below.
        if (error?.error == "account_blocked") {
            signOut()
        }

        // Only a 426 whose body carries the error update_required takes the update path; every
        // other failure is an Http exception carrying the status and body.
        if (response.status != 426 || error == null || error.error != "update_required") {
            throw SavezyException.Http(response.status, error)
        }

        // Update checks are triggered at most once a minute
        val minimum = error.minVersion
        // lastUpdateCheck is shared by all calls; compareAndSet lets only one of several
        // concurrent 426 answers start a check. With last 0 and now 61 000 the gap is at least 60
        // 000, one caller wins and the rest see a changed value.
        val now = clientInfo.clock()
        val last = clientInfo.lastUpdateCheck.get()
        if (now - last >= 60_000L && clientInfo.lastUpdateCheck.compareAndSet(last, now)) {
            val updateMessage = "The server requires an update " +
                    "(minimum ${minimum ?: "\u2014"}): checking for updates now"
            val updateContext = clientInfo.clientId?.let { mapOf("client" to it) } ?: emptyMap()
            clientInfo.logger.log(LogLevel.INFO, updateMessage, updateContext)
            clientInfo.checkForUpdates()
        }

        // The message follows the device language: only a primary subtag of ru selects Russian, so
        // ru, ru-RU and ru_RU do, and every other tag gets English.
        val tag: String? = Locale.getDefault().toLanguageTag()
        val language = tag?.lowercase(Locale.ROOT)
            ?.split('-', '_')
            ?.firstOrNull()
        val message = when (if (language == "ru") Language.RU else Language.EN) {
            Language.EN -> "This version of Video Tracker is no longer supported"
            Language.RU -> "Эта версия Video Tracker больше не поддерживается"
        }

        // Thrown whether or not this call started an update check.
        throw SavezyException.UpdateRequired(426, error, message)
    }

    /** Reads the profile and hands it to [sink]; one run at a time. */
    suspend fun signOut() {
        // A run in progress makes later calls return at once; fetchProfile goes through
        // sendRequest, which may call signOut again on the same answer, and the flag turns that
        // nested call into a return instead of a recursion.
        if (!signingOut.compareAndSet(false, true)) return

        try {
            sink(fetchProfile())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; other failures are only
            // logged and sink is not called.
            throw e
        } catch (e: Exception) {
            logger.warn("The block was not read: ${e.message}")
        } finally {
            // Cleared in every case, so a later blocked answer can read the profile again.
            signingOut.set(false)
        }
    }

    /**
     * Registers the device with the name, platform and push token and returns the server's record.
     */
    suspend fun registerDevice(
        name: String,
        platform: String,
        apnsToken: String,
    ): RegisteredDevice =
        requestJson(
            method = "POST",
            path = "/api/devices",
            serializer = RegisteredDevice.serializer(),
            body = json.encodeToString(
                DeviceRegistration.serializer(),
                DeviceRegistration(name, platform, apnsToken)
            ),
        )

    suspend fun resumeDownload(id: String) {
        sendRequest(
            method = "POST",
            path = "/api/download-items/$id/resume",
            body = null,
            authed = true,
            retried = false,
        )
    }

    /**
     * Sends a request and decodes its JSON answer.
     *
     * @throws SavezyException.InvalidResponse when the answer cannot be decoded
     */
    suspend fun <T> requestJson(
        method: String,
        path: String,
        serializer: KSerializer<T>,
        body: String? = null,
        authed: Boolean = true,
    ): T {
        // retried starts false, so a 401 gets one refresh-and-retry inside sendRequest before
        // failing.
        val response = sendRequest(
            method = method,
            path = path,
            body = body,
            authed = authed,
            retried = false,
        )
        val text = response.text()

        // A decoding failure keeps at most 300 characters of the parser's message for the log; the
        // thrown message holds only the method and shortened path.
        return runCatching {
            json.decodeFromString(serializer, text)
        }.getOrElse { error ->
            // The query is not logged
            val queryAt = path.indexOf('?')
            val shownPath = if (queryAt < 0) path.substringBefore('#') else path.substring(0, queryAt) + "?\u2026"
            logger.warn("Unexpected answer to $method $shownPath: ${error.message?.take(300)}")
            throw SavezyException.InvalidResponse("Unexpected response: $method $shownPath")
        }
    }

    /**
     * The report string is sent as the JSON body exactly as given; it is not encoded here.
     */
    suspend fun reportSupport(report: String) {
        sendRequest(
            method = "POST",
            path = "/api/support/reports",
            body = report,
            authed = true,
            retried = false,
        )
    }

    /** Sets the session and stores it encrypted (IV followed by the AES-GCM ciphertext), or removes it */
    fun saveSession(
        session: Session?,
    ) {
        // Memory is updated first, so callers see the change even when encryption or the write
        // fails afterwards.
        this.session = session
        val prefs = storage.prefs

        if (session == null) {
            // Removing the key is enough to sign out on the next start, since init then finds
            // nothing to load.
            prefs.edit().remove(prefsKey).apply()
            return
        }

        runCatching {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // Initialising for encryption without parameters makes the provider choose the nonce,
            // read back from cipher.iv, so every save uses a new nonce.
            cipher.init(Cipher.ENCRYPT_MODE, SecurePrefs.secretKey())
            val iv = cipher.iv
            val ciphertext = cipher.doFinal(
                json.encodeToString(Session.serializer(), session).toByteArray(Charsets.UTF_8)
            )
            // The nonce comes first and then the ciphertext with its tag, the layout init splits
            // apart when it loads the session.
            val combined = iv + ciphertext

            prefs.edit()
                .putString(prefsKey, Base64.encodeToString(combined, Base64.NO_WRAP))
                .apply()
        }.onFailure { error ->
            storage.logger.log(
                LogLevel.WARNING,
                "The sign-in was not saved (${error.javaClass.simpleName})",
                emptyMap()
            )
        }
    }

    // The names CloudUploader calls these requests by.
    suspend fun startFetch(request: FetchRequest): CloudFetch = createFetch(request)
    /**
     * Pausing a fetch posts to the cancel endpoint of the download item.
     */
    suspend fun pauseFetch(id: String) = cancelDownload(id)
    suspend fun resumeFetch(id: String) = resumeDownload(id)
    suspend fun deleteFetch(id: String) = deleteDownloadItem(id)
    suspend fun getDownloadLink(id: String): CloudLink = downloadFile(id)
    /**
     * Aborting an upload deletes the cloud file with that id.
     */
    suspend fun abortUpload(id: String) = deleteFile(id)
    /**
     * Reads the whole file list and returns only its storage value.
     */
    suspend fun fetchUsage() = listFiles().storage
}

/**
 * Gives statusCode the name status used in uploadFile's 404 check and in uploadPart.
 */
private val SavezyException.Http.status: Int get() = statusCode

/**
 * Gives partSizeBytes the name partSize, which uploadFile uses for part lengths and the read
 * buffer size.
 */
private val UploadSlot.partSize: Long get() = partSizeBytes
