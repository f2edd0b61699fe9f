// The list helpers the code calls, each handing on to kotlin.collections.CollectionsKt (the $default masks filled in).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;

/**
 * Each method forwards to a Kotlin stdlib extension in CollectionsKt, so Java code can call it as
 * a plain static method. In drop, getOrNull and takeLast the count or index comes first, the
 * reverse of the Kotlin receiver-first order.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Returns the collection's size when items is a Collection, and defaultSize for any other
     * Iterable, whose size is not known without iterating.
     */
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static <T> List<T> distinct(Iterable<? extends T> items) {
        return (List<T>) CollectionsKt.distinct(items);
    }

    /**
     * Forwards as drop(items, n); a negative n makes the stdlib throw IllegalArgumentException,
     * and n past the end gives an empty list.
     */
    public static <T> List<T> drop(int n, Iterable<? extends T> items) {
        return (List<T>) CollectionsKt.drop(items, n);
    }

    /**
     * Throws NoSuchElementException when items is empty; use firstOrNull where empty input is
     * expected.
     */
    public static <T> T first(Iterable<? extends T> items) {
        return CollectionsKt.first(items);
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    /**
     * An index below zero or at or past the size gives null instead of throwing.
     */
    public static <T> T getOrNull(int index, List<? extends T> items) {
        return CollectionsKt.getOrNull(items, index);
    }

    public static <T> T last(Iterable<? extends T> items) {
        return CollectionsKt.last(items);
    }

    public static <T> T lastOrNull(Iterable<? extends T> items) {
        return CollectionsKt.lastOrNull(items);
    }

    // joinToString$default without limit and truncated: mask bits 0..4 leave separator, prefix,
    // postfix, limit and truncated at their defaults, bit 5 the transform.
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
        // Limit is fixed at -1 (no limit), so the "..." is never appended and mask bits 3 and 4
        // have no effect. For example, items [1, 2] with mask 39 (1+2+4+32) give "1, 2": default
        // separator, empty prefix and postfix, and toString for each item.
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static <T> String join(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
        // Same as joinToString, with the same mask meaning.
        return joinToString(items, separator, prefix, postfix, transform, mask);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * Only the first element equal to element is removed; later duplicates stay.
     */
    public static <T> List<T> minus(Iterable<? extends T> items, T element) {
        return (List<T>) CollectionsKt.minus(items, element);
    }

    // CollectionsKt.plus builds an ArrayList.
    public static <T> ArrayList<T> plus(Collection<? extends T> items, Iterable<? extends T> elements) {
        return (ArrayList<T>) CollectionsKt.plus(items, elements);
    }

    /**
     * The ArrayList cast holds for the same reason as the overload above.
     */
    public static <T> ArrayList<T> plus(Collection<? extends T> items, T element) {
        return (ArrayList<T>) CollectionsKt.plus(items, element);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return (List<T>) CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> take(Iterable<? extends T> items, int n) {
        // An n larger than the size returns every element; a negative n throws
        // IllegalArgumentException.
        return (List<T>) CollectionsKt.take(items, n);
    }

    /**
     * The count comes first; an n larger than the size returns the whole list.
     */
    public static <T> List<T> takeLast(int n, List<? extends T> items) {
        return (List<T>) CollectionsKt.takeLast(items, n);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return (List<T>) CollectionsKt.toList(items);
    }

    public static <T> List<T> toMutableList(Iterable<? extends T> items) {
        // Always builds a new list, so changes to it do not reach items.
        return (List<T>) CollectionsKt.toMutableList(items);
    }

    /**
     * Duplicates are collapsed and the first-seen iteration order is kept.
     */
    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return (Set<T>) CollectionsKt.toSet(items);
    }

    public static <T> Iterable<IndexedValue<T>> withIndex(Iterable<? extends T> items) {
        // A raw cast widens the stdlib's Iterable<IndexedValue<? extends T>> to the declared type.
        return (Iterable) CollectionsKt.withIndex(items);
    }

    /** The queueing's default quality and audio track (TrackDefaults), under the names it calls them by. */
    public static MediaVariant defaultVariant(VideoCandidate candidate, Provider quality) {
        return TrackDefaultsKt.defaultVariant(candidate, quality);
    }

    public static AudioTrack defaultAudio(String preferredLanguage, VideoCandidate candidate, MediaVariant variant) {
        return TrackDefaultsKt.defaultAudio(preferredLanguage, candidate, variant);
    }
}
