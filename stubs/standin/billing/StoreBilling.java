// Stand-in for the store's billing client (GOOGLE_PLAY builds): it always answers "not paid"; only test code may subclass it to answer paid.
package standin.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * The store billing the Pro check asks. This stand-in connects at once, offers no purchase screen
 * and owns no purchase, so it never makes anyone Pro. A test may override {@link #hasPro()}.
 */
public class StoreBilling {
    private volatile boolean ready;

    /** Connects to the store; the stand-in is ready at once. */
    public void connect(Context context) {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** Whether the store holds a paid Pro purchase of this user: the stand-in holds none. */
    public boolean hasPro() {
        return false;
    }

    /** Starts the store's purchase screen: the stand-in has none, so nothing is bought. */
    public void launchPurchase(Activity activity) {
        Log.i("billing", "Store purchase not available in this build: the answer stays unpaid");
    }
}
