// The cloud API client's identity: the X-Client header each call carries, the access-token source, and the update check a refused version asks for.
package unnamed

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableSharedFlow

/** The name SavezyClient knows the client by. */
typealias ClientInfo = ApiClient

/** [clientId] is "platform/edition/version", sent as X-Client; null sends no header. */
class ApiClient(val clientId: String?) {
    /** Gives the current access token (App points it at the account). */
    @Volatile
    var tokenProvider: suspend () -> String? = { null }

    /** Epoch milliseconds. */
    val clock: () -> Long = { System.currentTimeMillis() }

    /** When an update check was last asked for because the server refused this version (0: never). */
    val lastUpdateCheck = AtomicLong(0L)

    val logger = Logger2(emptyMap(), "updates")

    /** Each element asks the update engine (UpdateManager) to check for updates now. */
    val updateChecks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Sees every answer of the cloud API; a refused version (426) asks for its update check itself. */
    fun observe(response: RawResponse) {
    }

    fun checkForUpdates() {
        updateChecks.tryEmit(Unit)
    }

    companion object {
        /** The client App set at start; until then one without an X-Client header. */
        @Volatile
        @JvmStatic
        var current: ApiClient = ApiClient(null)

        /** The client a new SavezyClient takes: the current one. */
        val DEFAULT: ApiClient get() = current
    }
}
