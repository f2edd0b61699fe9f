/*
 * Gives a Map.Entry view of one slot in HashMapStorage, reading the key and value straight from
 * the storage's arrays at a fixed index. The map's modCount is saved when the entry is made.
 * getKey, getValue and setValue each compare it first, so any change to the map after the entry
 * was handed out makes them throw ConcurrentModificationException. equals, hashCode and toString
 * go through these accessors and are subject to the same check.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class HashMapEntry implements Map.Entry, MutableMapEntry {
    public final HashMapStorage map;
    public final int index;
    public final int expectedModCount;

    public HashMapEntry(HashMapStorage map, int i) {
        this.map = map;
        this.index = i;
        this.expectedModCount = map.modCount;
    }

    public final void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) other;
            if (FlowUtils.equalsNullable(entry.getKey(), getKey()) && FlowUtils.equalsNullable(entry.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        checkForComodification();
        return this.map.keysArray[this.index];
    }

    @Override
    public final Object getValue() {
        checkForComodification();
        HashMapStorage hashMapStorage = this.map;
        Object[] objectArr = hashMapStorage.valuesArray;
        if (objectArr != null) {
            return objectArr[this.index];
        }
        // With no values array, calling getClass on null throws a NullPointerException.
        objectArr.getClass();
        throw null;
    }

    @Override
    public final int hashCode() {
        // Key hash XOR value hash, with 0 for null, as the Map.Entry contract sets out.
        Object key = getKey();
        int iHashCode = 0;
        int iHashCode2 = key != null ? key.hashCode() : 0;
        Object value = getValue();
        if (value != null) {
            iHashCode = value.hashCode();
        }
        return iHashCode2 ^ iHashCode;
    }

    @Override
    public final Object setValue(Object newValue) {
        checkForComodification();
        HashMapStorage hashMapStorage = this.map;
        hashMapStorage.checkIsMutable();
        Object[] objectArr = hashMapStorage.valuesArray;
        // The values array is created on the first write and sized to keysArray, so every key
        // index has a slot.
        if (objectArr == null) {
            int capacity = hashMapStorage.keysArray.length;
            if (capacity < 0) {
                CoroutineErrors.fail("capacity must be non-negative.");
                return null;
            }
            objectArr = new Object[capacity];
            hashMapStorage.valuesArray = objectArr;
        }
        int i = this.index;
        Object oldValue = objectArr[i];
        objectArr[i] = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
