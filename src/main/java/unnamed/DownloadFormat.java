// The trial banner's Buy (kind 1, from AccountSyncBannerLambda kind 0): starts the purchase of Pro.
package unnamed;

import android.app.Activity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the purchase flow for its kind; the Activity is handed to PurchaseManager.open so it can
 * start the purchase from that screen.
 */
public final class DownloadFormat implements Function0<Unit> {
    public final Activity activity;
    public final PurchaseManager purchases;
    /**
     * Chooses the action; only 1 is handled, and any other value makes invoke throw
     * IllegalStateException rather than do nothing.
     */
    public final byte kind;

    public DownloadFormat(Activity activity, PurchaseManager purchases, byte kind) {
        this.activity = activity;
        this.purchases = purchases;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 1:
                purchases.open(activity);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
