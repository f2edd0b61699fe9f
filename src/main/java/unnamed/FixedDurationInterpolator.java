package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.FloatAnimationSpec;

/**
 * An interpolator that always finishes in a fixed duration regardless of distance.
 */
public final class FixedDurationInterpolator implements FloatAnimationSpec {
   /**
    * Whole seconds; durationMicros below holds the same span in microseconds.
    */
   public final int durationSeconds;
   public final Easing easing;
   public final long durationMicros;
   public final long startTimeMicros;

   /**
    * @param durationSeconds The duration of the entire animation.
    * @param easing          The easing used to build the progress values.
    */
   public FixedDurationInterpolator(int durationSeconds, Easing easing) {
      this.durationSeconds = durationSeconds;
      this.easing = easing;
      // The long literal makes the product a long, so large second counts do not overflow int; 3 s
      // gives 3_000_000 µs.
      this.durationMicros = durationSeconds * 1_000_000L;
      // Always 0, so every time argument is measured from zero.
      this.startTimeMicros = 0;
   }

   @Override
   public float getVelocityFromNanos(long timeMicros, float start, float end, float startVelocity) {
      long clampedTimeMicros = timeMicros - startTimeMicros;
      if (clampedTimeMicros < 0) {
         clampedTimeMicros = 0;
      }
      if (clampedTimeMicros > durationMicros) {
         clampedTimeMicros = durationMicros;
      }

      // At or before the start no earlier sample exists, so the caller's start velocity is
      // returned unchanged.
      if (clampedTimeMicros == 0) return startVelocity;

      // The earlier sample is one second back; getValue clamps a time below the start to 0.
      float previousValue = getValueFromNanos(clampedTimeMicros - 1_000_000L, start, end, startVelocity);
      float currentValue = getValueFromNanos(clampedTimeMicros, start, end, startVelocity);
      return (currentValue - previousValue) * 1_000f;
   }

   @Override
   public long getDurationNanos(float start, float end, float startVelocity) {
      return startTimeMicros + durationMicros;
   }

   @Override
   public float getValueFromNanos(long timeMicros, float start, float end, float startVelocity) {
      long clampedTimeMicros = timeMicros - startTimeMicros;
      if (clampedTimeMicros < 0) {
         clampedTimeMicros = 0;
      }
      if (clampedTimeMicros > durationMicros) {
         clampedTimeMicros = durationMicros;
      }

      // In the special case where `durationSeconds` equals `0`, the progress is one.
      float progress = durationSeconds == 0
         ? 1.0f
         : ((float) clampedTimeMicros) / ((float) durationMicros);

      // Clamping keeps progress in 0..1; 1.5 s into a 3 s animation gives 0.5.
      float easingT = easing.transform(progress);
      // Blends start and end by the eased value: 0 yields start, 1 yields end.
      return start * (1.0f - easingT) + end * easingT;
   }
}
