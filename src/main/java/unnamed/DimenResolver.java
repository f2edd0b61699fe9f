// Turns dp into whole pixels for the views TvPlayerActivity builds in code.
package unnamed;

import android.content.Context;

public final class DimenResolver {
    private final Context context;

    public DimenResolver(Context context) {
        this.context = context;
    }

    /** The pixel size of {@code dp} on this screen, rounded. */
    public Object resolve(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
