/*
 * Presents a multimap as a Map from each key to its list of values, backed by the given map of
 * lists. Reads delegate to that map. Each list handed out is wrapped in a ValueList, or in a
 * RandomAccessValueList when the list supports random access, tied to the owning multimap and key.
 * remove keeps the multimap's totalSize in step, and the entry set, values and key set views are
 * built once and cached.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

/**
 * Представление мультиотображения в виде {@link Map}, где значением каждого ключа
 * служит список его значений.
 */
public class MultimapAsMap extends AbstractMap
{
    public final MapOwner multimap;
    public final transient Map map;
    public transient ValuesView valuesView;
    public transient EntrySetView entrySetView;

    public MultimapAsMap(MapOwner multimap, Map map) {
        super();
        this.multimap = multimap;
        this.map = map;
    }

    /**
     * Wraps the entry's list the same way get does, so each entry exposes the live list tied to
     * the multimap.
     */
    public final KeyedEntry wrapEntry(Map.Entry entry) {
        List k;
        Object obj = entry.getKey();
        k = (List)entry.getValue();
        if (k instanceof RandomAccess) {
            return new KeyedEntry(obj, new RandomAccessValueList(this.multimap, obj, (List)k, (ValueList)null));
        }
        else {
            return new KeyedEntry(obj, new ValueList(this.multimap, obj, (List)k, (ValueList)null));
        }
    }

    public void clear() {
        // When this map is the multimap's whole backing map, the multimap clears everything
        // itself. For any other map, each entry is removed one by one through the iterator.
        if (this.map == this.multimap.backingMap) {
            this.multimap.clearAll();
        }
        else {
            EntryIterator entryIterator;
            entryIterator = new EntryIterator(this);
            while (entryIterator.hasNext()) {
                entryIterator.next();
                entryIterator.remove();
            }
        }
    }

    public boolean containsKey(Object obj) {
        Map map;
        map = this.map;
        // A key of the wrong type, or a null key that the map rejects, counts as absent instead of
        // throwing.
        try {
            boolean ret;
            ret = map.containsKey(obj);
            return ret;
        }
        catch (ClassCastException cce) {
            return false;
        }
        catch (NullPointerException npe) {
            return false;
        }
    }

    public Set entrySet() {
        EntrySetView entrySet;
        entrySet = this.entrySetView;
        if (entrySet == null) {
            entrySet = new EntrySetView(this);
            this.entrySetView = entrySet;
        }
        return entrySet;
    }

    public boolean equals(Object obj) {
        boolean equals;
        if (this == obj) {
            return true;
        }
        equals = this.map.equals(obj);
        return equals;
    }

    public Object get(Object obj) {
        Map map;
        ValueList nvar = null;
        Collection _collection;
        Object obj3 = null;
        map = this.map;
        try {
            _collection = (Collection)map.get(obj);
        }
        catch (ClassCastException cce) {
            _collection = (Collection)obj3;
        }
        catch (NullPointerException npe) {
            _collection = (Collection)obj3;
        }
        // Returns null when the key is absent or rejected, and the lookup adds nothing to the map.
        if (_collection != null) {
            if ((List)_collection instanceof RandomAccess) {
                nvar = (ValueList)new RandomAccessValueList(this.multimap, obj, (List)_collection, (ValueList)null);
                return nvar;

            }
            else {
                return new ValueList(this.multimap, obj, (List)_collection, (ValueList)null);
            }
        }
        return null;
    }

    public int hashCode() {
        int i;
        i = this.map.hashCode();
        return i;
    }

    public Set keySet() {
        Set keySet;
        keySet = this.multimap.keySetView;
        if (keySet == null) {
            // The key set is cached on the multimap, not on this view.
            keySet = this.multimap.createKeySet();
            this.multimap.keySetView = keySet;
        }

        return keySet;
    }

    public Object remove(Object obj) {
        Map map;
        Collection collection;
        MapOwner multimap;
        map = this.map;
        collection = (Collection)map.remove(obj);
        if (collection == null) {
            return null;
        }
        multimap = this.multimap;
        // The values are copied into a fresh list from the multimap's factory, and the stored list
        // is cleared, so wrappers over it see it empty. For example, removing a key with 3 values
        // from a multimap holding 10 leaves totalSize at 7.
        Collection removed = (List)multimap.listFactory.get();
        removed.addAll(collection);
        int size = collection.size();
        multimap.totalSize -= size;
        collection.clear();
        return removed;
    }

    public int size() {
        int i;
        // Counts keys, not values.
        i = this.map.size();
        return i;
    }

    public String toString() {
        String ret;
        ret = this.map.toString();
        return ret;
    }

    public Collection values() {
        ValuesView values;
        values = this.valuesView;
        if (values == null) {
            values = new ValuesView(this);
            this.valuesView = values;
        }
        return values;
    }
}
