// The map helpers the code calls, each handing on to kotlin.collections.MapsKt.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Thin static forwards to MapsKt. mapCapacity and plus are each reachable under three names that
 * behave the same.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /**
     * Returns an initial HashMap capacity above expectedSize, so that many entries fit under the
     * default load factor without rehashing.
     */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int capacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int capacityFor(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /**
     * When pairs repeat a key, the later pair's value replaces the earlier one.
     */
    public static <K, V> Map<K, V> toMap(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
        return MapsKt.toMap(pairs);
    }

    /**
     * Changes map in place; it returns nothing and builds no new map.
     */
    public static <K, V> void putAll(Map<? super K, ? super V> map, Pair<? extends K, ? extends V>[] pairs) {
        MapsKt.putAll(map, pairs);
    }

    // map + other: a LinkedHashMap with the entries of other replacing those of map.
    public static <K, V> LinkedHashMap<K, V> plus(Map<? extends K, ? extends V> map, Map<? extends K, ? extends V> other) {
        // The cast holds because MapsKt.plus builds a LinkedHashMap; map's key order comes first,
        // then the keys found only in other.
        return (LinkedHashMap<K, V>) MapsKt.plus(map, other);
    }

    public static <K, V> LinkedHashMap<K, V> merge(Map<? extends K, ? extends V> map, Map<? extends K, ? extends V> other) {
        return (LinkedHashMap<K, V>) MapsKt.plus(map, other);
    }

    public static <K, V> LinkedHashMap<K, V> merged(Map<? extends K, ? extends V> map, Map<? extends K, ? extends V> other) {
        return (LinkedHashMap<K, V>) MapsKt.plus(map, other);
    }

    // map - key
    public static <K, V> Map<K, V> without(K key, Map<? extends K, ? extends V> map) {
        // The key comes first. The result is a new map, and a key that is absent just yields a
        // copy of map.
        return MapsKt.minus(map, key);
    }

    // map - keys
    public static <K, V> Map<K, V> withoutAll(Map<? extends K, ? extends V> map, Iterable<? extends K> keys) {
        // Every key listed in keys is left out of the new map; map itself is not changed.
        return MapsKt.minus(map, keys);
    }
}
