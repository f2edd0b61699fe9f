/*
 * Picks one of two candidate items around a given index each time it is invoked, reading the
 * current position from a state value. It asks the host's index map for a packed range and derives
 * a start candidate and an end candidate by comparing table values with the current position. When
 * either candidate equals the fallback index, the other one is returned. Otherwise the layout
 * direction and the swipe direction decide which candidate is used.
 */
package unnamed;

public final class SnapToIndexFunction implements Clock {
    public final SnapHost owner;
    public final int index;
    public final int fallbackIndex;
    public final SwipeState state;
    public final StateValue progress;

    public SnapToIndexFunction(SnapHost owner, int index, int fallbackIndex, SwipeState state, StateValue progress) {
        this.owner = owner;
        this.index = index;
        this.fallbackIndex = fallbackIndex;
        this.state = state;
        this.progress = progress;
    }

    @Override
    public final Object invoke() {
        int current = ((Number)this.progress.getValue()).intValue();
        SwipeState swipeState = this.state;
        boolean rtl = swipeState.isRtl();
        boolean crossed;
        // crossed is true only for SwipeMode.CROSSED; every other direction leaves it false.
        if (swipeState.direction() == SwipeMode.CROSSED) {
            crossed = true;
        } else {
            crossed = false;
        }

        SnapHost host = this.owner;
        IndexMap map = host.indexMap;
        int index = this.index;
        long range = map.rangeOf(index);
        map = host.indexMap;
        OffsetTable table = map.table;
        int defaultValue = Timestamp.DEFAULT_VALUE;
        // The range packs the start index into its upper 32 bits and the end index into its lower
        // 32 bits. For example, 0x0000000300000007 gives start 3 and end 7.
        int startIndex = (int)(range >> 32);
        int tableSize = table.size;
        int fallbackStart;
        // The start index is kept when its table value equals the current position. Otherwise the
        // position is clamped to the last slot when it is at or past the table size, then mapped
        // through offsetAt.
        if (table.valueAt(startIndex) == current) {
            fallbackStart = startIndex;
        } else if (current >= tableSize) {
            fallbackStart = map.offsetAt(tableSize - 1);
        } else {
            fallbackStart = map.offsetAt(current);
        }

        int endIndex = (int)(range & 4294967295L);
        int fallbackEnd;
        if (table.valueAt(endIndex) == current) {
            fallbackEnd = endIndex;
        } else if (current >= tableSize) {
            fallbackEnd = table.indexFor(tableSize - 1, false);
        } else {
            fallbackEnd = table.indexFor(current, false);
        }

        // When one candidate equals fallbackIndex, the other is returned without looking at
        // direction.
        int startCheck = this.fallbackIndex;
        if (fallbackStart == startCheck) {
            return host.itemAt(fallbackEnd);
        } else if (fallbackEnd == startCheck) {
            return host.itemAt(fallbackStart);
        } else {
            boolean selectEnd;
            // An RTL layout and a crossed direction cancel each other out. The XOR therefore
            // switches the test between index > end and index >= start.
            if (rtl ^ crossed) {
                if (index > fallbackEnd) {
                    selectEnd = true;
                } else {
                    selectEnd = false;
                }
            } else if (index >= fallbackStart) {
                selectEnd = true;
            } else {
                selectEnd = false;
            }

            int chosenIndex;
            if (selectEnd) {
                chosenIndex = fallbackEnd;
            } else {
                chosenIndex = fallbackStart;
            }

            return host.itemAt(chosenIndex);
        }
    }
}
