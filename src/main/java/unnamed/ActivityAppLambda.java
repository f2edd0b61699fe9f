// The bookmark-sync row's action (AccountSyncBannerLambda kind 1): kind 0 signs in (sync unavailable), kind 1 starts the purchase of Pro (sync paused or at its limit).
package unnamed;

import android.app.Activity;
import dev.pridara.videodownloader.App;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityAppLambda implements Function0<Unit> {
    public final Activity activity;
    public final App app;
    public final byte kind;

    public ActivityAppLambda(Activity activity, App app, byte kind) {
        this.activity = activity;
        this.app = app;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                app.getAccount().signIn(activity);
                return Unit.INSTANCE;
            case 1:
                app.getPurchases().launchPurchase(activity);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
