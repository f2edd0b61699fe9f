// Kotlin's collectionSizeOrDefault (kotlin.collections.CollectionsKt) under its shrunk name, for the call sites that name it so.
package unnamed;

import kotlin.collections.CollectionsKt;

public final class s50 {
    private s50() {
    }

    /** Iterable.collectionSizeOrDefault(default): the size of a collection, else the default. */
    public static int N(Iterable<?> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
