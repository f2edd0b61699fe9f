package unnamed;

/**
 * Mirrors emitted Change values into a ChangeSet. Add-type changes are stored whole; remove-type
 * changes remove their item (or source).
 */
public final class ChangeCollector implements FlowCollector {
  /** Selects which set of change types {@link #emit} handles (0, 1, or any other value). */
  public final byte kind;

  /** Collection that added changes are put into and removed ones taken out of. */
  public final ChangeSet target;

  public ChangeCollector(ChangeSet set, byte kind) {
    this.kind = kind;
    this.target = set;
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    byte selector = this.kind;
    final Unit unit = Unit.INSTANCE;
    ChangeSet target = this.target;
    // Kind 0 handles seven types. Kind 1 also handles Started, Stopped and StateHolder2. Any other
    // kind starts at Linked, so it ignores Added, Removed, Inserted and Deleted.
    switch (selector) {
      case 0: {
        // A non-Change value throws ClassCastException. A Change of an unlisted type is ignored.
        Change change = (Change) value;
        if (change instanceof Added) {
          target.add(change);
        }
        else if (change instanceof Removed) {
          // Removal passes the carried item, while additions store the change object itself.
          target.remove(((Removed)change).item);
        }
        else if (change instanceof Inserted) {
          target.add(change);
        }
        else if (change instanceof Deleted) {
          target.remove(((Deleted)change).item);
        }
        else if (change instanceof Linked) {
          target.add(change);
        }
        else if (change instanceof Unlinked) {
          target.remove(((Unlinked)change).item);
        }
        else if (change instanceof Dropped) {
          target.remove(((Dropped)change).item);
        }
        // Always returns Unit and never suspends.
        return unit;
      }
      case 1: {
        Change change = (Change) value;
        if (change instanceof Added) {
          target.add(change);
        }
        else if (change instanceof Removed) {
          target.remove(((Removed)change).item);
        }
        else if (change instanceof Inserted) {
          target.add(change);
        }
        else if (change instanceof Deleted) {
          target.remove(((Deleted)change).item);
        }
        else if (change instanceof Linked) {
          target.add(change);
        }
        else if (change instanceof Unlinked) {
          target.remove(((Unlinked)change).item);
        }
        else if (change instanceof Dropped) {
          target.remove(((Dropped)change).item);
        }
        else if (change instanceof Started) {
          target.add(change);
        }
        else if (change instanceof Stopped) {
          target.remove(((Stopped)change).item);
        }
        else if (change instanceof StateHolder2) {
          // StateHolder2 removes by its source field, not by an item.
          target.remove(((StateHolder2)change).source);
        }
        return unit;
      }
      default: {
        Change change = (Change) value;
        if (change instanceof Linked) {
          target.add(change);
        }
        else if (change instanceof Unlinked) {
          target.remove(((Unlinked)change).item);
        }
        else if (change instanceof Dropped) {
          target.remove(((Dropped)change).item);
        }
        else if (change instanceof Started) {
          target.add(change);
        }
        else if (change instanceof Stopped) {
          target.remove(((Stopped)change).item);
        }
        else if (change instanceof StateHolder2) {
          target.remove(((StateHolder2)change).source);
        }
        return unit;
      }
    }
  }
}
