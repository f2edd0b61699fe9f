/*
 * Animator listener whose behavior depends on kind. Kinds 0 to 2 drive a TransitionHolder's state
 * at start and end and post its pending action through a PostingView. Any other kind, such as 3
 * from the two-argument constructor, restores full alpha on a TransitionTarget at end and applies
 * it to the View.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final Object view;
    public final Object context;

    public TransitionAnimatorListener(TransitionHolder view, PostingView context, byte kind) {
        this.kind = kind;
        this.view = view;
        this.context = context;
    }

    public TransitionAnimatorListener(TransitionTarget context, View view) {
        this.kind = 3;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte kind = this.kind;
        Object view = this.view;
        Object context = this.context;
        switch (kind) {
            // Kind 0 ends in state 1, and kinds 1 and 2 end in state 2; all three set state 3 when
            // the animation starts.
            case 0:
                ((TransitionHolder)view).setState(1);
                // The pending action is posted at most once per end, and the flag is cleared so a
                // later end posts again only if pending is set anew.
                if (((TransitionHolder)view).pending) {
                    ((PostingView)context).post(((TransitionHolder)view).action);
                    ((TransitionHolder)view).pending = false;
                }
                break;
            case 1:
                ((TransitionHolder)view).setState(2);
                if (((TransitionHolder)view).pending) {
                    ((PostingView)context).post(((TransitionHolder)view).action);
                    ((TransitionHolder)view).pending = false;
                }
                break;
            case 2:
                ((TransitionHolder)view).setState(2);
                if (((TransitionHolder)view).pending) {
                    ((PostingView)context).post(((TransitionHolder)view).action);
                    ((TransitionHolder)view).pending = false;
                }
                break;
            default:
                ((TransitionTarget)context).state.setAlpha(1.0F);
                TransitionUtils.apply((TransitionTarget)context, (View)view);
        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                ((TransitionHolder)this.view).setState(3);
                break;
            case 1:
                ((TransitionHolder)this.view).setState(3);
                break;
            case 2:
                ((TransitionHolder)this.view).setState(3);
                break;
            default:
                // Other kinds add nothing at start beyond the adapter's default.
                super.onAnimationStart(animator);
        }

    }
}
