package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.FloatAnimationSpec;

/**
 * An interpolator that always finishes in a fixed duration regardless of distance.
 */
public final class FixedDurationInterpolator implements FloatAnimationSpec {
   /**
    * Milliseconds; durationNanos below holds the same span in nanoseconds.
    */
   public final int durationMillis;
   public final Easing easing;
   public final long durationNanos;
   public final long startTimeNanos;

   /**
    * @param durationMillis The duration of the entire animation.
    * @param easing         The easing used to build the progress values.
    */
   public FixedDurationInterpolator(int durationMillis, Easing easing) {
      this.durationMillis = durationMillis;
      this.easing = easing;
      // The long literal makes the product a long, so large millisecond counts do not overflow int;
      // 3 ms gives 3_000_000 ns.
      this.durationNanos = durationMillis * 1_000_000L;
      // Always 0, so every time argument is measured from zero.
      this.startTimeNanos = 0;
   }

   @Override
   public float getVelocityFromNanos(long playTimeNanos, float start, float end, float startVelocity) {
      long clampedTimeNanos = playTimeNanos - startTimeNanos;
      if (clampedTimeNanos < 0) {
         clampedTimeNanos = 0;
      }
      if (clampedTimeNanos > durationNanos) {
         clampedTimeNanos = durationNanos;
      }

      // At or before the start no earlier sample exists, so the caller's start velocity is
      // returned unchanged.
      if (clampedTimeNanos == 0) return startVelocity;

      // The earlier sample is one millisecond back; getValue clamps a time below the start to 0.
      float previousValue = getValueFromNanos(clampedTimeNanos - 1_000_000L, start, end, startVelocity);
      float currentValue = getValueFromNanos(clampedTimeNanos, start, end, startVelocity);
      return (currentValue - previousValue) * 1_000f;
   }

   @Override
   public long getDurationNanos(float start, float end, float startVelocity) {
      return startTimeNanos + durationNanos;
   }

   @Override
   public float getValueFromNanos(long playTimeNanos, float start, float end, float startVelocity) {
      long clampedTimeNanos = playTimeNanos - startTimeNanos;
      if (clampedTimeNanos < 0) {
         clampedTimeNanos = 0;
      }
      if (clampedTimeNanos > durationNanos) {
         clampedTimeNanos = durationNanos;
      }

      // In the special case where `durationMillis` equals `0`, the progress is one.
      float progress = durationMillis == 0
         ? 1.0f
         : ((float) clampedTimeNanos) / ((float) durationNanos);

      // Clamping keeps progress in 0..1; 1.5 ms into a 3 ms animation gives 0.5.
      float easingT = easing.transform(progress);
      // Blends start and end by the eased value: 0 yields start, 1 yields end.
      return start * (1.0f - easingT) + end * easingT;
   }
}
