package unnamed;

import java.lang.annotation.Annotation;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/** How full the account's cloud storage is, as the cloud API reports it. */
public enum QuotaState {
    OK,
    WARN,
    FULL;

    private static KSerializer<QuotaState> serializer;

    /** The enum serializer with the API's lower-case names. */
    public static synchronized KSerializer<QuotaState> serializer() {
        if (serializer == null) {
            serializer = EnumsKt.createAnnotatedEnumSerializer("dev.example.videodownloader.core.QuotaState", values(),
                    new String[]{"ok", "warn", "full"}, new Annotation[][]{null, null, null}, null);
        }
        return serializer;
    }
}
