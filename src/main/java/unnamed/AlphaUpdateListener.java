package unnamed;

import android.animation.ValueAnimator;

/** Applies the animated value as thumb and track alpha, then redraws the host. */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final FastScroller owner;

  public AlphaUpdateListener(FastScroller owner) {
    this.owner = owner;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    FastScroller scroller = this.owner;
    // The animated Float is scaled by 255 and truncated; for example, 0.5 gives 127.
    int alpha = (int) (255 * (Float) valueAnimator.getAnimatedValue());
    scroller.verticalThumbDrawable.setAlpha(alpha);
    scroller.verticalTrackDrawable.setAlpha(alpha);
    // The host is invalidated after both alphas are set, so it redraws once.
    scroller.recyclerView.invalidate();
  }
}
