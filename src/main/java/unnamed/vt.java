// Kotlin's list builders (kotlin.collections.CollectionsKt) under their shrunk name, for the call sites that name them so.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class vt {
    private vt() {
    }

    /** listOf(element) */
    public static <T> List<T> w(T element) {
        return CollectionsKt.listOf(element);
    }

    /** listOf(vararg elements) */
    public static <T> List<T> x(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** listOfNotNull(element) */
    public static <T> List<T> z(T element) {
        return CollectionsKt.listOfNotNull(element);
    }
}
