package unnamed;

import kotlinx.serialization.internal.PluginExceptionsKt;

/** The account's paid subscription: its status and whether it renews by itself. */
public final class SubscriptionDetails {
    public final SubscriptionStatus status;
    public final boolean autoRenews;

    /** Built by SubscriptionCodec: bit i of seen is set when element i was read; required: status. */
    public SubscriptionDetails(int seen, SubscriptionStatus status, boolean autoRenews) {
        if ((seen & 1) != 1) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, SubscriptionCodec.INSTANCE.getDescriptor());
        }
        this.status = status;
        this.autoRenews = autoRenews;
    }
}
