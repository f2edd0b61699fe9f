package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;

/** The account's plan tier. */
public enum PlanTier {
    FREE,
    PRO;

    public static final Companion Companion = new Companion();

    /** Hands out the enum serializer with the API's lower-case names. */
    public static final class Companion {
        /** LocalDefaultsFactory kind 23 builds it. */
        private final Lazy serializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LocalDefaultsFactory((byte) 23));

        @SuppressWarnings("unchecked")
        public KSerializer<PlanTier> serializer() {
            return (KSerializer<PlanTier>) serializer.getValue();
        }
    }
}
