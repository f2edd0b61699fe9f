package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.ScrollScope
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope

// Runs a decay from the given velocity and returns the velocity left when it ends or is cancelled.
// Velocities of at most 1 are returned unchanged.
internal fun animateFloat(
  startValue: Float,
  host: DecayAnimationSpec<Float>,
  scope: ScrollScope,
): suspend CoroutineScope.() -> Float = {
  if (abs(startValue) > 1f) {
    var velocityLeft = startValue
    var lastValue = 0f
    val animation = AnimationState(0f, startValue)
    // Cancellation ends the decay early. The velocity is then read from the animation.
    try {
      animation.animateDecay(host, false) {
        // Only the change since the previous frame is applied. Values 0, 5, 12 give moves of 5
        // then 7.
        val delta = value - lastValue
        val consumed = scope.scrollBy(delta)
        lastValue = value
        velocityLeft = velocity
        // A move not taken in full has reached an edge, so the decay stops there.
        if (abs(delta - consumed) > 0.5f) cancelAnimation()
      }
    } catch (e: CancellationException) {
      velocityLeft = animation.velocity
    }
    velocityLeft
  } else {
    startValue
  }
}
