/*
 * Shows or hides the soft keyboard for a view through InputMethodManager. A null view makes both
 * calls do nothing.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    public final View view;

    public KeyboardHelper(View view) {
        this.view = view;
    }

    public void hideKeyboard() {
        View view = this.view;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        View view = this.view;
        if (view != null) {
            View view2;
            // A text editor, or a view in edit mode, takes focus itself. Otherwise the keyboard
            // targets whatever holds focus in the window, falling back to the content frame.
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                view2 = view;
            } else {
                view2 = view.getRootView().findFocus();
            }
            if (view2 == null) {
                view2 = view.getRootView().findViewById(android.R.id.content);
            }
            // Only a view in a focused window gets the request. The request is posted, so it runs
            // later from the view's message queue.
            if (view2 != null && view2.hasWindowFocus()) {
                View target = view2;
                target.post(() -> ((InputMethodManager) target.getContext().getSystemService("input_method")).showSoftInput(target, 0));
            }
        }
    }
}
