/*
 * Duration in nanoseconds is (delay + duration) milliseconds times 1,000,000, ignoring all three
 * vectors. For example, delay 100 and duration 300 give 400,000,000.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;

public interface VectorizedDurationBasedAnimationSpec extends VectorizedFiniteAnimationSpec {
    @Override
    default long getDurationNanos(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return (getDelayMillis() + getDurationMillis()) * 1000000L;
    }

    int getDelayMillis();

    int getDurationMillis();
}
