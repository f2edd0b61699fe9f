package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The download-quality setting: a height cap for the video, or audio only; stored by its value. */
public enum Provider {
    BEST("best", null),
    P2160("p2160", 2160),
    P1080("p1080", 1080),
    P720("p720", 720),
    P480("p480", 480),
    AUDIO_ONLY("audioOnly", null);

    public static final EnumEntries<Provider> entries = EnumEntriesKt.enumEntries(values());
    // LocalDefaultsFactory kind 27 builds the serializer: serial names are the values.
    public static final Lazy serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LocalDefaultsFactory((byte) 27));

    public final String value;
    /** The highest video height this quality allows; null for no cap. */
    public final Integer maxHeight;

    Provider(String value, Integer maxHeight) {
        this.value = value;
        this.maxHeight = maxHeight;
    }

    public final String getValue() {
        return value;
    }
}
