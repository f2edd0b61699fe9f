/*
 * Snapshot of one pointer for an input event: current and previous time, position and pressed
 * state, plus pressure, type, scroll delta, scale factor, pan offset and optional historical
 * samples. Consumption is tracked by two flags. When parent is set, consume and isConsumed are
 * forwarded up the parent chain, so linked changes share the root's state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PointerChange {
    public PointerChange parent;
    /**
     * Null means no history was given; getHistorical then returns the shared empty list.
     */
    public ArrayList historical;
    public long rawPosition;
    public final long id;
    public final long uptimeMillis;
    public final long position;
    public final boolean pressed;
    public final float pressure;
    public final long previousUptimeMillis;
    public final long previousPosition;
    public final boolean previousPressed;
    public final int type;
    public final long scrollDelta;
    public final float scaleFactor;
    public final long panOffset;
    public boolean consumedCurrent;
    public boolean consumedPrevious;

    public PointerChange(long id, long uptimeMillis, long position, boolean pressed, float pressure,
            long previousUptimeMillis, long previousPosition, boolean previousPressed, int type,
            ArrayList historical, long scrollDelta, float scaleFactor, long panOffset, long rawPosition) {
        // Delegates with initial consumption off, then stores the history and the raw position,
        // which the delegated constructor had set to 0.
        this(id, uptimeMillis, position, pressed, pressure, previousUptimeMillis, previousPosition, previousPressed, false, type, scrollDelta, scaleFactor, panOffset);
        this.historical = historical;
        this.rawPosition = rawPosition;
    }

    public PointerChange(long id, long uptimeMillis, long position, boolean pressed, float pressure,
            long previousUptimeMillis, long previousPosition, boolean previousPressed, boolean isInitiallyConsumed,
            int type, long scrollDelta, float scaleFactor, long panOffset) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = type;
        this.scrollDelta = scrollDelta;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
        this.rawPosition = 0L;
        // Both flags start from the same value, so a change created as consumed reports consumed
        // immediately.
        this.consumedCurrent = isInitiallyConsumed;
        this.consumedPrevious = isInitiallyConsumed;
    }

    public final void consume$ui_release() {
        // On a change with a parent, this change's own flags stay untouched and only the root's
        // flags are set.
        if (this.parent == null) {
            this.consumedCurrent = true;
            this.consumedPrevious = true;
        } else if (this.parent != null) {
            this.parent.consume$ui_release();
        }
    }

    @Override
    public final String toString() {
        String idText = CollectionListsParallelK.toIdString(this.id);
        String positionText = PackedOffset.toDisplayString(this.position);
        String previousPositionText = PackedOffset.toDisplayString(this.previousPosition);
        // Follows the parent chain, so the text shows the root's consumption rather than this
        // change's own flags.
        boolean consumed = this.isConsumed();
        String typeText = PointerKind.toDisplayString(this.type);
        List historicalList = this.getHistorical();
        String scrollDeltaText = PackedOffset.toDisplayString(this.scrollDelta);
        String panOffsetText = PackedOffset.toDisplayString(this.panOffset);
        return "PointerInputChange(id=" + idText + ", uptimeMillis=" + this.uptimeMillis + ", position=" + positionText + ", pressed=" + this.pressed + ", pressure=" + this.pressure + ", previousUptimeMillis=" + this.previousUptimeMillis + ", previousPosition=" + previousPositionText + ", previousPressed=" + this.previousPressed + ", isConsumed=" + consumed + ", type=" + typeText + ", historical=" + historicalList + ", scrollDelta=" + scrollDeltaText + ", scaleFactor=" + this.scaleFactor + ", panOffset=" + panOffsetText + ")";
    }

  public final boolean isConsumed() {
      if (this.parent != null) {
         return this.parent.isConsumed();
      } else {
         // Either flag set counts as consumed.
         return this.consumedCurrent || this.consumedPrevious;
      }
   }

   public final List getHistorical() {
      return (List)(this.historical != null ? this.historical : EmptyItems.INSTANCE);
   }
}
