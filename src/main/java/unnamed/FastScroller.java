/*
 * Draws and drives a draggable scrollbar thumb for a RecyclerView, acting as both an item
 * decoration and an item touch listener. The constructor sizes the thumbs and tracks, hooks up the
 * show/hide animator listeners, and registers the scroller as decoration, touch listener and
 * scroll listener on the given view. Hit tests decide whether a touch lands on a thumb, and
 * getScrollDelta turns a finger movement into a scroll amount. setState moves between states 0, 1
 * and 2, posting hideRunnable after a delay.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public final int horizontalThumbHeight;
    public final StateListDrawable horizontalThumbDrawable;
    public final Drawable horizontalTrackDrawable;
    public final int verticalThumbWidth;
    public final int horizontalTrackHeight;
    public final StateListDrawable verticalThumbDrawable;
    public final Drawable verticalTrackDrawable;
    public final int verticalTrackWidth;
    public final int margin;
    public final int scrollbarRange;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public RecyclerView recyclerView;
    public boolean isVerticalDragging = false;
    public boolean isHorizontalDragging = false;
    public int thumbX;
    public int thumbY;
    public int thumbWidth;
    public int thumbHeight;
    public float verticalDragPosition;
    public float horizontalDragPosition;
    /**
     * Current state as set by setState; in state 2 the vertical thumb drawable shows as pressed.
     */
    public byte state = 0;
    public byte horizontalState = 0;
    /**
     * Two-element [start, end] arrays, the shape getScrollDelta expects for its boundaries.
     */
    public final int[] verticalRange = new int[2];
    public final int[] horizontalRange = new int[2];

    public final DelayedTask hideRunnable = new DelayedTask(this, (byte) 1);
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Animator phase read by startShowAnimation: from 0 or 3 a new show animation starts, and any
     * other value leaves the running one alone.
     */
    public byte animationState = 0;
    public static final int[] STATE_PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];

    public FastScroller(RecyclerView recyclerView, StateListDrawable stateListDrawable, Drawable drawable, StateListDrawable stateListDrawable2, Drawable drawable2, int i, int i2, int i3) {
        final ThumbScrollListener scrollZ = new ThumbScrollListener(this);
        this.verticalThumbDrawable = stateListDrawable;
        this.verticalTrackDrawable = drawable;
        this.horizontalThumbDrawable = stateListDrawable2;
        this.horizontalTrackDrawable = drawable2;
        // Each size is the larger of the configured minimum i and the drawable's intrinsic width;
        // with i = 8 and a 12 px wide thumb, 12 is used.
        this.verticalThumbWidth = Math.max(i, stateListDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(i, drawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(i, stateListDrawable2.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(i, drawable2.getIntrinsicWidth());
        this.margin = i2;
        this.scrollbarRange = i3;
        this.verticalThumbDrawable.setAlpha(255);
        this.verticalTrackDrawable.setAlpha(255);
        int i6 = 0;
        this.showHideAnimator.addListener(new ShowHideListener(this));
        this.showHideAnimator.addUpdateListener(new AlphaUpdateListener(this));

        RecyclerView recyclerView2 = this.recyclerView;
        // A null argument equals the still-null field and returns before anything is attached.
        if (recyclerView2 == recyclerView) {
            return;
        }
        if (recyclerView2 != null) {
            ArrayList arrayList = recyclerView2.mItemDecorations;
            RecyclerView.LayoutManager layoutManager = recyclerView2.mLayout;
            if (layoutManager != null) {
                layoutManager.assertNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
            }
            arrayList.remove(this);
            if (arrayList.isEmpty()) {
                if (recyclerView2.getOverScrollMode() == 2) {
                    i6 = 1;
                }
                recyclerView2.setWillNotDraw(i6 != 0);
            }
            recyclerView2.markItemDecorInsetsDirty();
            recyclerView2.requestLayout();
            RecyclerView recyclerView3 = this.recyclerView;
            recyclerView3.mOnItemTouchListeners.remove(this);
            if (recyclerView3.mInterceptingOnItemTouchListener == this) {
                recyclerView3.mInterceptingOnItemTouchListener = null;
            }
            ArrayList arrayList2 = this.recyclerView.mScrollListeners;
            if (arrayList2 != null) {
                arrayList2.remove(scrollZ);
            }
            this.recyclerView.removeCallbacks(this.hideRunnable);
        }
        this.recyclerView = recyclerView;
        ArrayList arrayList3 = recyclerView.mItemDecorations;
        RecyclerView.LayoutManager layoutManager2 = recyclerView.mLayout;
        if (layoutManager2 != null) {
            layoutManager2.assertNotInLayoutOrScroll("Cannot add item decoration during a scroll  or layout");
        }
        // When the decoration list is empty, willNotDraw is cleared first so the view runs its
        // draw pass and the decoration gets painted.
        if (arrayList3.isEmpty()) {
            recyclerView.setWillNotDraw(false);
        }
        arrayList3.add(this);
        recyclerView.markItemDecorInsetsDirty();
        recyclerView.requestLayout();
        this.recyclerView.mOnItemTouchListeners.add(this);
        RecyclerView recyclerView4 = this.recyclerView;
        ArrayList arrayList4 = recyclerView4.mScrollListeners;
        // The scroll listener list is created here when the view has none yet.
        if (arrayList4 == null) {
            arrayList4 = new ArrayList();
            recyclerView4.mScrollListeners = arrayList4;
        }
        arrayList4.add(scrollZ);
    }

    /**
     * Maps a finger movement along the track to a scroll amount. With boundaries [0, 1000], range
     * 5000 and thumb 500, the scrollable span is 4500, and a move from 100 to 200 gives (100 /
     * 1000) * 4500 = 450. At offset 1000 the target is 1450, which is inside 0..4500, so 450 is
     * returned. Equal boundaries return 0, which avoids dividing by zero.
     */
    public static int getScrollDelta(float point, float newPoint, int[] scrollBoundaries, int recyclerViewScrollRange, int scrollOffset, int dragThumbSize) {
        int boundaryDifference = scrollBoundaries[1] - scrollBoundaries[0];
        if (boundaryDifference == 0) {
            return 0;
        }
        int maxScrollDistance = recyclerViewScrollRange - dragThumbSize;
        int pointDifference = (int) (((newPoint - point) / boundaryDifference) * maxScrollDistance);
        int availableScrollDistance = scrollOffset + pointDifference;
        // A move that would reach or pass the end, or drop below zero, yields 0 instead of a
        // clamped amount, so the drag stops short at the edges.
        if (availableScrollDistance >= maxScrollDistance || availableScrollDistance < 0) {
            return 0;
        }
        return pointDifference;
    }

    /**
     * True when y lies in the bottom band horizontalThumbHeight tall and x is within half of
     * thumbWidth on either side of thumbX.
     */
    public final boolean isPointOnVerticalThumb(float f, float f2) {
        return f2 >= ((float) (this.viewHeight - this.horizontalThumbHeight)) && f >= ((float) (this.thumbX - (this.thumbWidth / 2))) && f <= ((float) ((this.thumbWidth / 2) + this.thumbX));
    }

    public final boolean isPointOnHorizontalThumb(float f, float f2) {
        RecyclerView recyclerView = this.recyclerView;
        int i = ViewSupport.version;
        // With layout direction 1 (right-to-left), x must be within verticalThumbWidth of the left
        // edge; otherwise it must be within that width of the right edge. The point counts as a
        // hit only when y is also within half of thumbHeight of thumbY.
        if (recyclerView.getLayoutDirection() == 1) {
            if (f > this.verticalThumbWidth) {
                return false;
            }
        } else if (f < this.viewWidth - this.verticalThumbWidth) {
            return false;
        }
        return f2 >= ((float) (this.thumbY - (this.thumbHeight / 2))) && f2 <= ((float) ((this.thumbHeight / 2) + this.thumbY));
    }

    /**
     * Order matters because the old state is read before it is replaced at the end. Entering 2
     * presses the thumb and cancels the pending hide. Leaving 2 releases the thumb and reposts the
     * hide after 1200 ms. Entering 1 from any other state reposts it after 1500 ms.
     */
    public final void setState(int i) {
        View recyclerView = this.recyclerView;
        DelayedTask taVar = this.hideRunnable;
        if (i == 2 && this.state != 2) {
            this.verticalThumbDrawable.setState(STATE_PRESSED_STATE_SET);
            recyclerView.removeCallbacks(taVar);
        }
        // State 0 only redraws; states 1 and 2 run the show animation.
        if (i == 0) {
            recyclerView.invalidate();
        } else {
            startShowAnimation();
        }
        if (this.state == 2 && i != 2) {
            this.verticalThumbDrawable.setState(EMPTY_STATE_SET);
            recyclerView.removeCallbacks(taVar);
            recyclerView.postDelayed(taVar, 1200L);
        } else if (i == 1) {
            recyclerView.removeCallbacks(taVar);
            recyclerView.postDelayed(taVar, 1500L);
        }
        this.state = (byte) i;
    }

    public final void startShowAnimation() {
        byte b2 = this.animationState;
        ValueAnimator valueAnimator = this.showHideAnimator;
        // A show already running or in progress is left alone. Phase 3 is cancelled so the show
        // can take over.
        if (b2 != 0) {
            if (b2 != 3) {
                return;
            } else {
                valueAnimator.cancel();
            }
        }
        this.animationState = 1;
        // Starting from the current animated value lets a show that interrupts another animation
        // carry on from the present alpha instead of jumping.
        valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 1.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.setStartDelay(0L);
        valueAnimator.start();
    }
}
