// Turns dp into whole pixels for the views TvPlayerActivity builds in code.
package unnamed;

import android.content.Context;

public final class DimenResolver {
    private final Context context;

    /** kind: the first commit's merged-lambda kind (10, the only one it builds). */
    public DimenResolver(Context context, byte kind) {
        this.context = context;
    }

    /** The pixel size of {@code dp} on this screen, rounded. */
    public Object resolve(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
