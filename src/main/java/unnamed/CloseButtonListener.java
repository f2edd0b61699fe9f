package unnamed;

import android.app.Activity;
import android.view.View;

/** The crash screen's Close button (kind 0): finishes the activity. */
public final class CloseButtonListener implements View.OnClickListener {
    private final Activity activity;
    private final byte kind;

    public CloseButtonListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
