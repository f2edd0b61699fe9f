/*
 * Turns drag events into selection updates on a SelectionRegistry for one selectable. Its id and
 * layout coordinates are read fresh from the two getters on each event. onDragStart records the
 * start position and where the layout sat in the root. onDrag adds up deltas and corrects for any
 * layout movement since then. onCancel and reset end an active selection and clear both positions,
 * while onUp and onFinish do nothing.
 */
package unnamed;

public final class DragGestureHandler implements DragObserver {
    public final ValueGetter selectableIdSource;
    public final ValueGetter coordinatesSource;
    public final SelectionRegistry registry;
    public long dragStartPosition;
    /**
     * The policy handed to every selection call; it is replaced on each drag start.
     */
    public AdjustPolicy adjustment;
    public long layoutStartPosition;
    /**
     * Drag deltas summed since the last accepted update, so small moves that the registry rejects
     * still add up.
     */
    public long dragTotal;

    public DragGestureHandler(ValueGetter selectableIdSource, ValueGetter coordinatesSource, SelectionRegistry registry) {
        this.selectableIdSource = selectableIdSource;
        this.coordinatesSource = coordinatesSource;
        this.registry = registry;
        // packed pair of NaN floats: no position yet
        this.dragStartPosition = 9205357640488583168L;
        this.adjustment = EqualityPolicy.DoublePolicy;
        this.layoutStartPosition = 9205357640488583168L;
        this.dragTotal = 0L;
    }

    @Override
    public final void onDragStart(long position, AdjustPolicy policy) {
        this.adjustment = policy;
        LayoutCoords coords = (LayoutCoords) this.coordinatesSource.get();
        // Null coordinates skip the start but still reach the active check below. Detached
        // coordinates return at once.
        if (coords != null) {
            if (!coords.isAttached()) {
                return;
            }
            SelectionRegistry registry = this.registry;
            AdjustPolicy currentPolicy = this.adjustment;
            registry.startSelection(coords, position, currentPolicy, true);
            this.dragStartPosition = position;
            this.layoutStartPosition = coords.toRoot(0L);
        }
        // dragTotal restarts from zero only when this selectable's selection is active.
        if (SelectionChecks.isActive(this.registry, ((Number) this.selectableIdSource.get()).longValue())) {
            this.dragTotal = 0L;
        }
    }

    @Override
    public final void onUp() {
    }

    @Override
    public final void onDrag(long delta) {
        LayoutCoords coords = (LayoutCoords) this.coordinatesSource.get();
        if (coords != null && coords.isAttached()) {
            long longValue = ((Number) this.selectableIdSource.get()).longValue();
            SelectionRegistry registry = this.registry;
            if (SelectionChecks.isActive(registry, longValue)) {
                // Example on one axis: a start of 100, a layout that moved down 10 since the
                // start, and deltas summing to 30 give a new position of 100 + 30 − 10 = 120.
                this.dragTotal = PackedOffset.plus(this.dragTotal, delta);
                long layoutShift = PackedOffset.minus(coords.toRoot(0L), this.layoutStartPosition);
                long newPosition = PackedOffset.minus(PackedOffset.plus(this.dragStartPosition, this.dragTotal), layoutShift);
                // Only an update the registry accepts makes the new position the next baseline.
                // Otherwise dragTotal keeps growing from the old one.
                if (registry.updateSelection(coords, newPosition, this.dragStartPosition, this.adjustment, true)) {
                    this.dragStartPosition = newPosition;
                    this.layoutStartPosition = coords.toRoot(0L);
                    this.dragTotal = 0L;
                }
            }
        }
    }

    @Override
    public final void onCancel() {
        if (SelectionChecks.isActive(this.registry, ((Number) this.selectableIdSource.get()).longValue())) {
            this.registry.endSelection();
        }
        // Both positions go back to the unset value whether or not a selection was active.
        this.dragStartPosition = 9205357640488583168L;
        this.layoutStartPosition = 9205357640488583168L;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void reset() {
        if (SelectionChecks.isActive(this.registry, ((Number) this.selectableIdSource.get()).longValue())) {
            this.registry.endSelection();
        }
        this.dragStartPosition = 9205357640488583168L;
        this.layoutStartPosition = 9205357640488583168L;
    }
}
