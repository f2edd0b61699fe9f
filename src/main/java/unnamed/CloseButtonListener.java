package unnamed;

import android.app.Activity;
import android.view.View;

import java.io.File;

/** The crash screen's Close button (kind 0): the report is done with, so it is removed (the next start opens the main screen), then the screen finishes. */
public final class CloseButtonListener implements View.OnClickListener {
    private final Activity activity;
    private final byte kind;

    public CloseButtonListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        new File(activity.getFilesDir(), "crash/last.txt").delete();
        activity.finish();
    }
}
