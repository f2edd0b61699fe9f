package unnamed;

import java.lang.annotation.Annotation;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/** The account's plan tier. */
public enum PlanTier {
    FREE,
    PRO;

    public static final Companion Companion = new Companion();

    /** Hands out the enum serializer with the API's lower-case names. */
    public static final class Companion {
        private KSerializer<PlanTier> serializer;

        public synchronized KSerializer<PlanTier> serializer() {
            if (serializer == null) {
                serializer = EnumsKt.createAnnotatedEnumSerializer("dev.example.videodownloader.core.PlanTier", values(),
                        new String[]{"free", "pro"}, new Annotation[][]{null, null}, null);
            }
            return serializer;
        }
    }
}
