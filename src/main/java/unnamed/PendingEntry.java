/*
 * Mutable record pairing an EntryOwner with an index and a value; the index and value can be
 * reassigned after creation.
 */
package unnamed;

public final class PendingEntry {
   public final EntryOwner owner;
   public int index;
   public Object value;

   public PendingEntry(EntryOwner owner, int index, Object value) {
      this.owner = owner;
      this.index = index;
      this.value = value;
   }
}
