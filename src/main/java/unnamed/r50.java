// Kotlin's collection functions (kotlin.collections.CollectionsKt) under their shrunk name, for the call sites that name them so.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class r50 {
    private r50() {
    }

    /** Iterable.distinct() */
    public static <T> List<T> V(Iterable<? extends T> items) {
        return CollectionsKt.distinct(items);
    }

    /** List.firstOrNull() */
    public static <T> T Z(List<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    /** List.getOrNull(index) */
    public static <T> T a0(int index, List<? extends T> items) {
        return CollectionsKt.getOrNull(items, index);
    }

    /** Collection.plus(Iterable): always a new ArrayList. */
    public static <T> ArrayList<T> i0(Collection<? extends T> first, Iterable<? extends T> second) {
        return (ArrayList<T>) CollectionsKt.plus((Collection<T>) first, (Iterable<T>) second);
    }

    /** Iterable.sortedWith(comparator) */
    public static <T> List<T> l0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** Iterable.toList() */
    public static <T> List<T> p0(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    /** Iterable.toSet() */
    public static <T> Set<T> r0(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }
}
