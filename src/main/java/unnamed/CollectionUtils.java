// The collection helpers the code calls, each handing on to kotlin.collections.CollectionsKt.
package unnamed;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Holds static helpers that each hand on to kotlin.collections.CollectionsKt; the private
 * constructor stops instances.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Returns the collection's size when items is a Collection, and defaultSize otherwise.
     */
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    /**
     * Gives the same result as collectionSizeOrDefault.
     */
    public static <T> int sizeOrDefault(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return (List<T>) CollectionsKt.sortedWith(items, comparator);
    }

    /**
     * Returns the first n elements, or all of them if there are fewer; a negative n throws
     * IllegalArgumentException.
     */
    public static <T> List<T> take(Iterable<? extends T> items, int n) {
        return (List<T>) CollectionsKt.take(items, n);
    }

    /**
     * Throws NoSuchElementException when items is empty; last does the same.
     */
    public static <T> T first(Iterable<? extends T> items) {
        return CollectionsKt.first(items);
    }

    public static <T> T last(Iterable<? extends T> items) {
        return CollectionsKt.last(items);
    }
}
