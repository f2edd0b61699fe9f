package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlinx.serialization.internal.EnumsKt;

/** The output-format setting (the container of a saved video); stored by its lowercased name. */
public enum Format {
    MP4,
    MKV,
    WEBM;

    public static final EnumEntries<Format> entries = EnumEntriesKt.enumEntries(values());
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> EnumsKt.createSimpleEnumSerializer("dev.example.videodownloader.core.Format", values()));
}
