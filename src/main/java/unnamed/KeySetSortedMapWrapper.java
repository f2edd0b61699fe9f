/*
 * Presents a sorted map backed by the SortedMap in the inherited map field. Comparator and first
 * and last keys are forwarded to that delegate. headMap, subMap and tailMap wrap the delegate's
 * range view in a new wrapper with the same owner, so range views behave the same way. keySet
 * returns a SortedMapView created on first use and cached per wrapper.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class KeySetSortedMapWrapper extends MultimapAsMap implements SortedMap {
  public final MapOwner owner;
  public SortedSet keySetCache;

  public KeySetSortedMapWrapper(MapOwner owner, SortedMap delegate) {
    super(owner, delegate);
    this.owner = owner;
  }

  /**
   * The cast requires the inherited map field to hold a SortedMap.
   */
  public SortedMap getBacking() {
    return (SortedMap) this.map;
  }

  @Override
  public final Comparator comparator() {
    return this.getBacking().comparator();
  }

  @Override
  public final Object firstKey() {
    return this.getBacking().firstKey();
  }

  public SortedSet createKeySet() {
    return new SortedMapView(this.owner, this.getBacking());
  }

  /** Returns the cached sorted key set, creating it on first use. */
  public SortedSet sortedKeySet() {
    // Each wrapper, including each range view, has its own cache, which starts out null.
    SortedSet set = this.keySetCache;
    if (set == null) {
      set = this.createKeySet();
      this.keySetCache = set;
    }

    return set;
  }

  @Override
  public Set keySet() {
    return this.sortedKeySet();
  }

  @Override
  public SortedMap headMap(Object toElement) {
    SortedMap map = this.getBacking().headMap(toElement);
    // The new wrapper starts without a cached key set.
    return new KeySetSortedMapWrapper(this.owner, map);
  }

  @Override
  public final Object lastKey() {
    return this.getBacking().lastKey();
  }

  @Override
  public SortedMap subMap(Object fromElement, Object toElement) {
    SortedMap map = this.getBacking().subMap(fromElement, toElement);
    return new KeySetSortedMapWrapper(this.owner, map);
  }

  @Override
  public SortedMap tailMap(Object fromElement) {
    SortedMap map = this.getBacking().tailMap(fromElement);
    return new KeySetSortedMapWrapper(this.owner, map);
  }
}
