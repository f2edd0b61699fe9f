// The TV player's Back button: kind 6 of the first commit's merged click listener (the only kind it builds) closes the screen.
package unnamed;

import android.app.Activity;
import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
