/*
 * Read-only iterator that walks a list by index. The size is fixed at construction, so elements
 * appended later are not visited.
 */
package unnamed;

import java.util.List;
import java.util.Iterator;

public final class IndexIterator implements Iterator {
    public final int size;
    public int index = 0;
    public final List list;

    public IndexIterator(List list) {
        this.list = list;
        this.size = list.size();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i = this.index;
        // At the end, control goes to Unreachable.unreachable; null is returned only if that call
        // comes back.
        if (i >= this.size) {
            Unreachable.unreachable();
            return null;
        }
        this.index = i + 1;
        return this.list.get(i);
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
