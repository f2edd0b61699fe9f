/*
 * Keeps back handling switched on or off. setEnabledState stores the flag, sets each registered
 * callback active only when that callback is enabled and the flag is true, and then passes the
 * flag to the dispatcher bridge.
 */
package unnamed;

import java.util.ArrayList;

public final class OnBackPressedController {
    public final BackDispatchBridge dispatcher;
    public Clock onBackPressedCallback;
    public final CallbackGroup enabledState = new CallbackGroup(this);

    public OnBackPressedController(BackEventSource eventSource) {
        this.dispatcher = new BackDispatchBridge(this, eventSource);
    }

    public final void setEnabledState(boolean z) {
        CallbackList savedStateHandler = this.enabledState;
        savedStateHandler.enabled = z;
        boolean z2 = z;
        ArrayList webView = savedStateHandler.callbacks;
        int n = webView.size();

        for (int i = 0; i < n; i++) {
            BackCallback callback = (BackCallback) webView.get(i);
            // Disabling turns every callback inactive. Enabling turns active only the callbacks
            // whose own isEnabled is true.
            callback.setActive(callback.isEnabled && z2);
        }

        this.dispatcher.setEnabled(z);
    }
}
