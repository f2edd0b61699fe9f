// The jobs DeviceAuthViewModel starts for the TV's device-code sign-in; each reports to the state machine (SignInCoroutine) through its signals.
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/** Asks the server for a new device code (the restart event). */
class AppLifecycleJob(private val viewModel: DeviceAuthViewModel) : suspend (CoroutineScope) -> Unit {
    /** The merged class's constructor shape (completion unused; kind 5 is this job). */
    constructor(viewModel: DeviceAuthViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Byte) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        val update = try {
            CodeReceived(viewModel.storage.getSavezyClient().startDeviceSignIn())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val error = viewModel.buildError("device code", e)
            RequestFailed(error.isNetwork, error.message)
        }
        viewModel.signals.send(update)
    }
}

/** Waits the poll delay of [event], then asks the token endpoint once whether [request] has been approved. */
class DeviceCodeCoroutine(
    private val event: EventDeviceCode,
    private val request: DeviceSignIn,
    private val viewModel: DeviceAuthViewModel,
) : suspend (CoroutineScope) -> Unit {
    /** The constructor shape DeviceAuthViewModel calls: the event is a poll event; the completion is unused. */
    constructor(event: StateEvent, request: DeviceSignIn, viewModel: DeviceAuthViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(event as EventDeviceCode, request, viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        delay(event.delayMs)
        val account = viewModel.storage
        val update = try {
            val result = account.getSavezyClient().pollDeviceToken(request)
            if (result is Done) {
                // The client has saved the session: the account is signed in and read again.
                account.updateState { it.copy(signedIn = true, message = null) }
                account.refreshPlan()
            }
            PollReply(request, result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val error = viewModel.buildError("sign-in check", e)
            RequestFailed(error.isNetwork, error.message)
        }
        viewModel.signals.send(update)
    }
}

/** Runs while a code is shown: logs where to enter it. */
class ActivateCoroutine(
    private val verificationBase: String,
    private val request: DeviceSignIn,
    private val viewModel: DeviceAuthViewModel,
) : suspend (CoroutineScope) -> Unit {
    /** The merged class's constructor shape (completion unused; kind 2 is this job). */
    constructor(verificationBase: String, request: DeviceSignIn, viewModel: DeviceAuthViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Byte) :
        this(verificationBase, request, viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        val seconds = (request.expiresAt - System.currentTimeMillis()) / 1000L
        viewModel.logger.info("Sign-in code shown for " + verificationBase.trim().removeSuffix("/") + "/activate (" + seconds + " s left)")
    }
}

/** Watches the network while the state machine runs and reports each time a network becomes available. */
suspend fun DeviceAuthViewModel.pollJob() {
    val connectivity = storage.app.getSystemService(ConnectivityManager::class.java)
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            signals.trySend(Reconnected(System.currentTimeMillis()))
        }
    }
    connectivity.registerDefaultNetworkCallback(callback)
    try {
        awaitCancellation()
    } finally {
        connectivity.unregisterNetworkCallback(callback)
    }
}

/** The server address the activation links start with: the server-URL setting; null when none is set. */
suspend fun CloudUploader.fetchVerificationUrl(): String? =
    settingsRepository.data.first().serverUrl.trim().takeIf { it.isNotEmpty() }

/** Starts a device-code sign-in for the sign-in dialog. */
suspend fun CloudUploader.fetchDeviceCode(): DeviceSignIn = getSavezyClient().startDeviceSignIn()

/** The names SignInCoroutine gives the sign-in events ([StateEvent]). */
object Event {
    @JvmField val START: StateEvent = EventRestart
    @JvmField val NONE: StateEvent = EventIgnored
    @JvmField val DONE: StateEvent = EventCancel

    fun Poll(delayMs: Long): StateEvent = EventDeviceCode(delayMs)

    fun Retry(delayMs: Long): StateEvent = EventFailure(delayMs)
}
