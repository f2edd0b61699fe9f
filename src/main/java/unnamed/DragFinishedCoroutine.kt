package unnamed

import androidx.compose.material3.internal.AnchoredDragFinishedSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// Kind 0 signals with the material3 variant, any other kind with the foundation variant.
internal suspend fun <T> dragFinished(
    kind: Byte,
    dragScope: CoroutineScope,
    velocity: T,
    onDragStopped: suspend (T) -> Unit,
) {
    // The callback completes before the scope is cancelled, so that cancellation cannot interrupt
    // it.
    onDragStopped(velocity)
    when (kind.toInt()) {
        0 -> dragScope.cancel(AnchoredDragFinishedSignal())
        else -> dragScope.cancel(androidx.compose.foundation.gestures.AnchoredDragFinishedSignal())
    }
}
