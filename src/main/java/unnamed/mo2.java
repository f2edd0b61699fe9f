/*
 * Animation callbacks for oo2 whose effect is chosen by kind a. They toggle the visibility of the
 * manager's views (4 is View.INVISIBLE, 0 is View.VISIBLE) and drive the ValueAnimator M of an il0
 * bar. Kinds 0 and 1 form a pair for views b, c, d and f: kind 1 shows them at start and animates
 * the bar toward 1, while kind 0 animates the bar toward 0 at start and hides them at end. Kinds 2
 * and 3 call manager.i with 4 at start and 0 at end. Kind 4 shows i and hides g, and kind 5 shows
 * g and hides i.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class mo2 extends AnimatorListenerAdapter {
    public final byte a;
    public final oo2 b;

    public mo2(oo2 manager, byte kind) {
        super();
        a = kind;
        b = manager;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        byte kind = this.a;
        oo2 manager = this.b;
        switch (kind) {
            case 0:
                {
                    View first = manager.b;
                    if (first != null) {
                        // INVISIBLE rather than GONE keeps each view's layout space; a null view
                        // is skipped.
                        first.setVisibility(4);
                    }
                    View second = manager.c;
                    if (second != null) {
                        second.setVisibility(4);
                    }
                    View third = manager.d;
                    if (third != null) {
                        third.setVisibility(4);
                    }
                    View fourth = manager.f;
                    if (fourth != null) {
                        fourth.setVisibility(4);
                    }
                    return;
                }
            case 2:
                manager.i(0);
                return;
            case 3:
                manager.i(0);
                return;
            case 4:
                {
                    View view = manager.g;
                    if (view != null) {
                        view.setVisibility(4);
                    }
                    return;
                }
            case 5:
                {
                    View view = manager.i;
                    if (view != null) {
                        view.setVisibility(4);
                    }
                    return;
                }
            // Kind 1 and any unlisted value keep the adapter's default end behaviour.
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        byte kind = this.a;
        int invisible = 4;
        oo2 manager = this.b;
        switch (kind) {
            case 0:
                {
                    View view = manager.k;
                    // The bar is animated only when k is an il0 and B is false. A running
                    // animation is cancelled first, so the new 250 ms run starts from bar.N.
                    if (view instanceof il0 && !manager.B) {
                        il0 bar = (il0) view;
                        ValueAnimator barAnimator = bar.M;
                        if (barAnimator.isStarted()) {
                            barAnimator.cancel();
                        }
                        barAnimator.setFloatValues(bar.N, 0.0F);
                        barAnimator.setDuration(250L);
                        barAnimator.start();
                    }
                    return;
                }
            case 1:
                {
                    View first = manager.b;
                    if (first != null) {
                        first.setVisibility(0);
                    }
                    View second = manager.c;
                    if (second != null) {
                        second.setVisibility(0);
                    }
                    View third = manager.d;
                    if (third != null) {
                        third.setVisibility(0);
                    }
                    View fourth = manager.f;
                    if (fourth != null) {
                        // View f becomes visible only when B is true; otherwise it stays invisible
                        // while b, c and d appear.
                        fourth.setVisibility(manager.B ? 0 : invisible);
                    }
                    View view = manager.k;
                    if (view instanceof il0 && !manager.B) {
                        il0 bar = (il0) view;
                        ValueAnimator barAnimator = bar.M;
                        if (barAnimator.isStarted()) {
                            barAnimator.cancel();
                        }
                        bar.O = false;
                        barAnimator.setFloatValues(bar.N, 1.0F);
                        barAnimator.setDuration(250L);
                        barAnimator.start();
                    }
                    return;
                }
            case 2:
                manager.i(4);
                return;
            case 3:
                manager.i(4);
                return;
            case 4:
                {
                    View view = manager.i;
                    if (view != null) {
                        view.setVisibility(0);
                        // Moves the view right by its own width and scrolls its content by the
                        // same amount; with a width of 0, neither call moves anything.
                        view.setTranslationX(view.getWidth());
                        view.scrollTo(view.getWidth(), 0);
                    }
                    return;
                }
            // Kind 5 and any unlisted value show g.
            default:
                {
                    View view = manager.g;
                    if (view != null) {
                        view.setVisibility(0);
                    }
                    return;
                }
        }
    }
}
