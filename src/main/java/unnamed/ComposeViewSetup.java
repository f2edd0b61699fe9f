package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class ComposeViewSetup {
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    /**
     * Puts the block into the activity's content, reusing a compose view if one is already the
     * first child.
     */
    public static void setComposeContent(ComposeActivity activity, ComposableBlock block) {
        Window window = activity.getWindow();
        View rootView = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeHostView composeView;
        if (rootView instanceof ComposeHostView) {
            composeView = (ComposeHostView) rootView;
        } else {
            composeView = null;
        }

        // Reuse only swaps the content. The owner tags and layout params are left as they are.
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(block);
            return;
        }

        ComposeHostView newView = new ComposeHostView(activity);
        newView.setParentCompositionContext(null);
        newView.setContent(block);

        // attach the activity as the view tree owners when none are set yet
        View decorView = activity.getWindow().getDecorView();
        // Existing owners are kept. These tags are set before setContentView attaches the new
        // view.
        if (ViewTreeOwners.findLifecycleOwner(decorView) == null) {
            decorView.setTag(2131362061, activity);
        }
        if (StringResources.findViewModelStoreOwner(decorView) == null) {
            decorView.setTag(2131362065, activity);
        }
        if (MiscUtils.findSavedStateOwner(decorView) == null) {
            decorView.setTag(2131362064, activity);
        }

        activity.setContentView(newView, WRAP_CONTENT_PARAMS);
    }
}
