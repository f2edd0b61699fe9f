// Finishes a browser sign-in from AuthCallbackActivity: redeems the answer URL through CloudUploader and clears the busy state.
package unnamed

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

class SignInCompletion(
    private val account: CloudUploader,
    private val answer: Uri,
    private val pending: PendingSignIn,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            account.handleSignInResult(answer.toString(), pending)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            account.accountLogger.warn("Sign-in failed: " + e.message)
            account.updateState { it.copy(message = e.message ?: e.javaClass.simpleName) }
        } finally {
            account.updateState { it.copy(busy = false) }
        }
    }
}
