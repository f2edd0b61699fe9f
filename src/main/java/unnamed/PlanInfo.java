package unnamed;

import kotlinx.serialization.internal.PluginExceptionsKt;

/** The account's plan: its tier, when it ends (Unix seconds), and whether it is a trial or being cancelled. */
public final class PlanInfo {
    public final PlanTier tier;
    public final Long expiresAt;
    public final boolean trial;
    public final boolean cancelling;

    /** Built by PlanCodec: bit i of seen is set when element i was read; required: tier. */
    public PlanInfo(int seen, PlanTier tier, Long expiresAt, boolean trial, boolean cancelling) {
        if ((seen & 1) != 1) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, PlanCodec.INSTANCE.getDescriptor());
        }
        this.tier = tier;
        this.expiresAt = expiresAt;
        this.trial = trial;
        this.cancelling = cancelling;
    }

    public static kotlinx.serialization.KSerializer<PlanInfo> serializer() {
        return (kotlinx.serialization.KSerializer) PlanCodec.INSTANCE;
    }
}
