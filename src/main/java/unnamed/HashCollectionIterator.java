/*
 * Walks an ArrayHashMap by slot index and yields keys, values or MapEntryRef entries depending on
 * type. It fails fast whenever the map's modCount differs from the count it recorded. remove
 * deletes the last returned key through the map and steps nextIndex back by one.
 */
package unnamed;

import java.util.Iterator;

public final class HashCollectionIterator implements Iterator {
    public int expectedModCount;
    public final ArrayHashMap collection;
    public int nextIndex;
    // 0: keys, 1: entries, otherwise values
    public final byte type;
    public final ArrayHashMap collectionRef;
    public int lastReturned;

    public HashCollectionIterator(ArrayHashMap map, byte type) {
        this.type = type;
        this.collection = map;
        this.collectionRef = map;
        this.expectedModCount = map.modCount;
        // -1 marks the end, so an iterator over an empty map starts out finished.
        this.nextIndex = map.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        ArrayHashMap map = this.collectionRef;
        if (map.modCount != this.expectedModCount) {
            CoroutineErrors.concurrentModification();
            return null;
        }
        if (!hasNext()) {
            Unreachable.noSuchElement();
            return null;
        }
        int i = this.nextIndex;
        this.lastReturned = i;
        byte type = this.type;
        ArrayHashMap source = this.collection;
        Object obj = type != 0 ? type != 1 ? source.valuesArray()[i] : new MapEntryRef(source, i) : source.keysArray()[i];
        int i2 = this.nextIndex + 1;
        // Reaching map.length also sets -1, so hasNext turns false after the last slot.
        this.nextIndex = i2 < map.length ? i2 : -1;
        return obj;
    }

    @Override // java.util.Iterator
    public final void remove() {
        ArrayHashMap map = this.collectionRef;
        if (map.modCount != this.expectedModCount) {
            CoroutineErrors.concurrentModification();
            return;
        }
        // A remove needs a next before it. lastReturned goes back to -1 after each removal, so two
        // removals in a row fail this check.
        ResultKt.check("no calls to next() since the last call to remove()", this.lastReturned >= 0);
        // The expected count rises by 32 before the removal. It stays in step with the map only if
        // map.remove raises modCount by the same amount.
        this.expectedModCount += 32;
        int i = this.lastReturned;
        Object empty = ArrayHashMap.EMPTY;
        map.remove(map.keysArray()[i]);
        this.nextIndex--;
        this.lastReturned = -1;
    }
}
