// Kotlin's map functions (kotlin.collections.MapsKt) under their shrunk name, for the call sites that name them so.
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class z02 {
    private z02() {
    }

    /** mapCapacity(expectedSize): the initial capacity of a hash map that holds that many entries. */
    public static int N(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** Iterable<Pair>.toMap() */
    public static <K, V> Map<K, V> V(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
        return MapsKt.toMap(pairs);
    }
}
