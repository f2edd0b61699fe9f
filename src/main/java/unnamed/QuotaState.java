package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;

/** How full the account's cloud storage is, as the cloud API reports it. */
public enum QuotaState {
    OK,
    WARN,
    FULL;

    /** The enum serializer with the API's lower-case names: LocalDefaultsFactory kind 28 builds it. */
    private static final Lazy serializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LocalDefaultsFactory((byte) 28));

    @SuppressWarnings("unchecked")
    public static KSerializer<QuotaState> serializer() {
        return (KSerializer<QuotaState>) serializer.getValue();
    }
}
