package unnamed;

import java.util.Objects;

/**
 * Read-only list over every other slot of a packed key/value array: the even
 * slots, or the odd ones when {@code oddOffset} is set.
 *
 * @param <E> element type
 */
public final class EntryArray<E> extends ImmutableList<E> {

  public final transient Object[] elements;   // raw key/value pairs
  public final transient boolean oddOffset;        // true → odd slots are the logical entries
  public final transient int count;              // number of logical entries

  public EntryArray(int baseOffset, int count, Object[] elements) {
    this.elements = elements;
    // Any non-zero baseOffset selects the odd slots; its exact value is not kept.
    this.oddOffset = baseOffset != 0;
    this.count = count;
  }

  /** All {@code EntryArray} instances are partial views. */
  @Override
  public final boolean isPartialView() {
    return true;
  }

  /**
   * Returns the element at the given logical {@code index}; throws if the
   * index is out of range or the slot is {@code null}.
   */
  @Override
  public final E get(int index) {
    // The index is checked against count, not elements.length, so the array must reach slot
    // 2*count-1 when oddOffset is set.
    RangeUtils.checkIndex(index, count);
    // Logical index i maps to slot 2i, or 2i+1 with oddOffset. For example, index 3 reads slot 6
    // or slot 7.
    int slot = (index * 2) + (oddOffset ? 1 : 0);
    Object element = elements[slot];
    Objects.requireNonNull(element);
    return (E) element;
  }

  @Override
  public final int size() {
    return this.count;
  }
}
