/*
 * Walks a HashMapStorage by index, returning for kind 0 a new HashMapEntry for each slot, for kind
 * 1 its key, and otherwise its value. Each next call checks for comodification against the
 * modCount captured at construction. It then reads the slot at position, records it in index,
 * moves position one past, and calls advance. Running past storage.size goes to
 * Unreachable.noSuchElement.
 */
package unnamed;

import java.util.Iterator;

/**
 * Index-cursor iterator over a {@link HashMapStorage}. The {@code kind}
 * selects what {@link #next()} returns: entries (0), keys (1) or values
 * (any other value).
 */
public final class ArrayIterator extends TableReader implements Iterator, MutableCollection {

  /** View discriminator: 0 = entries, 1 = keys, otherwise values. */
  public final byte kind;

  public ArrayIterator(HashMapStorage backing, byte kind) {
    // index starts at -1, meaning no element has been returned yet.
    super(0);
    this.kind = kind;
    this.storage = backing;
    this.index = -1;
    // The snapshot of backing.modCount is what checkForComodification compares against on every
    // next call.
    this.expectedModCount = backing.modCount;
    // advance runs before the first next call, just as it does after each later one.
    this.advance();
  }

  @Override
  public final Object next() {
    byte selector = this.kind;
    Object result = null;
    switch (selector) {
      case 0: {
        this.checkForComodification();
        int position = this.position;
        HashMapStorage storage = (HashMapStorage) this.storage;
        if (position < storage.size) {
          this.position = position + 1;
          // index keeps the slot just returned while position already points one past it.
          this.index = position;
          // The entry holds the storage and slot index rather than a copy of the key and value.
          result = new HashMapEntry(storage, position);
          this.advance();
        } else {
          // When position has reached size, no element is produced and result stays null.
          Unreachable.noSuchElement();
        }
        return result;
      }
      case 1: {
        this.checkForComodification();
        int position = this.position;
        HashMapStorage storage = (HashMapStorage) this.storage;
        if (position < storage.size) {
          this.position = position + 1;
          this.index = position;
          result = storage.keys[position];
          this.advance();
        } else {
          Unreachable.noSuchElement();
        }
        return result;
      }
      default: {
        this.checkForComodification();
        int position = this.position;
        HashMapStorage storage = (HashMapStorage) this.storage;
        if (position < storage.size) {
          this.position = position + 1;
          this.index = position;
          Object[] values = storage.values;
          // this.index equals the position just read, so this is the same slot as in the other
          // branches.
          result = values[this.index];
          this.advance();
        } else {
          Unreachable.noSuchElement();
        }
        return result;
      }
    }
  }
}
