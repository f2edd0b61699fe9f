// The cloud API client's identity: the X-Client header each call carries, the access-token source, and the outdated-client (426) signal.
package unnamed

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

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

    /** True once the server has answered 426: this version is no longer served. */
    val outdated = MutableStateFlow(false)

    /** Each element asks the update engine to check for updates now. */
    val updateChecks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Sees every answer of the cloud API. */
    fun observe(response: RawResponse) {
        if (response.status == 426) outdated.value = true
    }

    fun checkForUpdates() {
        updateChecks.tryEmit(Unit)
    }

    companion object {
        /** The client App set at start; until then one without an X-Client header. */
        @Volatile
        @JvmStatic
        var current: ApiClient = ApiClient(null)
    }
}
