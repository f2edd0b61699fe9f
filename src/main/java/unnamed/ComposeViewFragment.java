/*
 * Links an insets node to the ViewHolder shared by its view. onStart attaches the holder, lets
 * contentFactory derive insets from it and keeps the holder. onStop clears the view's insets
 * listeners once that holder's attach count drops to zero.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ComposeViewFragment
extends InsetsNode {
    public BoxWriter contentFactory;
    public ViewHolder recomposer;

    public ComposeViewFragment(InsetsValue insets) {
        super(insets);
    }

    @Override
    public final void onStart() {
        View view = FrameValidator.requireView(this);
        WeakHashMap holders = ViewHolder.byView;
        ViewHolder holder = InsetsLookup.forView(view);
        holder.attach(view);
        InsetsValue value = (InsetsValue) this.contentFactory.invoke(holder);
        // onInsetsChanged runs only when the factory's result differs from the current insets,
        // with null counted as a distinct value.
        if (!FlowUtils.equalsNullable(value, this.insets)) {
            this.insets = value;
            this.onInsetsChanged();
        }
        this.recomposer = holder;
        super.onStart();
    }

    @Override
    public final void onStop() {
        View view = FrameValidator.requireView(this);
        ViewHolder holder = this.recomposer;
        // The count is decremented before the test, so only the last stop on a shared holder
        // removes the listeners; a null holder means onStart never ran.
        if (holder != null && --holder.attachCount == 0) {
            int level = ViewSupport.apiLevel;
            InsetsListeners.set(view, null);
            InsetsAnimations.set(view, null);
            view.removeOnAttachStateChangeListener(holder.listener);
        }
        super.onStop();
    }
}
