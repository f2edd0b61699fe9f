package unnamed;

import java.lang.annotation.Annotation;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/** The state of the account's paid subscription, as the cloud API reports it. */
public enum SubscriptionStatus {
    ACTIVE,
    PAST_DUE,
    CANCELLED;

    private static KSerializer<SubscriptionStatus> serializer;

    /** The enum serializer with the API's lower-case names. */
    public static synchronized KSerializer<SubscriptionStatus> serializer() {
        if (serializer == null) {
            serializer = EnumsKt.createAnnotatedEnumSerializer("dev.pridara.videodownloader.core.savezy.SubscriptionStatus", values(),
                    new String[]{"active", "past_due", "cancelled"}, new Annotation[][]{null, null, null}, null);
        }
        return serializer;
    }
}
