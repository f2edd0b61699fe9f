package unnamed;

import java.time.Instant;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** A block on the account: until when it holds (none for a block without an end). */
public final class BlockInfo {
    public final Instant expiresAt;

    /** Built by BlockCodec: bit i of seen is set when element i was read; all optional. */
    public BlockInfo(int seen, Instant expiresAt) {
        this.expiresAt = expiresAt;
    }

    public static kotlinx.serialization.KSerializer<BlockInfo> serializer() {
        return (kotlinx.serialization.KSerializer) BlockCodec.INSTANCE;
    }
}
