/*
 * Sorted key-set view over a SortedMap. Ordering and the first and last keys come from the map.
 * Head, sub and tail sets wrap the matching submap views with the same owner, so they stay backed
 * by the original map.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapView extends MapKeySet implements SortedSet {
    public final MapOwner owner;

    public SortedMapView(MapOwner map, SortedMap sortedMap) {
        super(map, sortedMap);
        this.owner = map;
    }

    public SortedMap getSortedMap() {
        return (SortedMap) this.map;
    }

    @Override 
    public final Comparator comparator() {
        return getSortedMap().comparator();
    }

    @Override 
    public final Object first() {
        return getSortedMap().firstKey();
    }

    @Override
    public SortedSet headSet(Object obj) {
        return new SortedMapView(this.owner, getSortedMap().headMap(obj));
    }

    @Override 
    public final Object last() {
        return getSortedMap().lastKey();
    }

    @Override
    public SortedSet subSet(Object obj, Object obj2) {
        return new SortedMapView(this.owner, getSortedMap().subMap(obj, obj2));
    }

    @Override
    public SortedSet tailSet(Object obj) {
        return new SortedMapView(this.owner, getSortedMap().tailMap(obj));
    }
}
