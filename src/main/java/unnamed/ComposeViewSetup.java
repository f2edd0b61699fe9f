/*
 * Sets a Compose content lambda as an activity's content. If the first child of the content frame
 * is already a ComposeView, that view is reused. Otherwise a new ComposeView is built, and the
 * decor view gets the activity as its lifecycle, ViewModel-store and saved-state owner. Only then
 * is the new view set as the content view with wrap-content params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;
import kotlin.jvm.functions.Function2;
import dev.pridara.videodownloader.R;

public abstract class ComposeViewSetup {
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(ComponentActivity activity, Function2 block) {
        Window window = activity.getWindow();
        // getChildAt(0) on a content frame with no children gives null, which leads to the
        // new-view path.
        View rootView = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView;
        if (rootView instanceof ComposeView) {
            composeView = (ComposeView) rootView;
        } else {
            composeView = null;
        }

        if (composeView != null) {
            // A null parent composition context means the content composes as its own root rather
            // than inside another composition.
            composeView.setParentCompositionContext(null);
            composeView.setContent(block);
            return;
        }

        ComposeView newView = new ComposeView(activity);
        newView.setParentCompositionContext(null);
        newView.setContent(block);

        // attach the activity as the view tree owners when none are set yet
        View decorView = activity.getWindow().getDecorView();
        // The owner tags are set before setContentView attaches the new view. An owner that is
        // already present is left in place.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, activity);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, activity);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, activity);
        }

        activity.setContentView(newView, WRAP_CONTENT_PARAMS);
    }
}
