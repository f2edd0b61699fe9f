package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope

// Runs a decay from the given velocity and returns the velocity left when it ends or is cancelled.
// Velocities of at most 1 are returned unchanged.
internal fun animateFloat(
  startValue: Float,
  host: AnimationHost,
  scope: AnimationScope,
): suspend CoroutineScope.() -> Float = {
  if (abs(startValue) > 1f) {
    var velocityLeft = startValue
    var lastValue = 0f
    val animation = DecayCurve(0f, startValue)
    // Cancellation ends the decay early. The velocity is then read from the animation.
    try {
      animation.runDecay(host.decay, false) {
        // Only the change since the previous frame is applied. Values 0, 5, 12 give moves of 5
        // then 7.
        val delta = value - lastValue
        scope.moveBy(delta)
        lastValue = value
        velocityLeft = velocity
      }
    } catch (e: CancellationException) {
      velocityLeft = animation.velocity
    }
    velocityLeft
  } else {
    startValue
  }
}
