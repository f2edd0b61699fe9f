/*
 * Holds one ScanPhase as an immutable screen state. Equality, hash and text are all based on that
 * phase.
 */
package unnamed;

/**
 * Иммутабельное состояние сканирования.
 */
public final class ScanState implements ScreenState {

    /**
     * Состояние сканирования.
     */
    public final ScanPhase state;

    public ScanState(ScanPhase state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object $other) {
        if ($other == this) return true;
        if (!($other instanceof ScanState)) return false;
        ScanState ez = (ScanState) $other;
        // Phases are compared with ==, by reference.
        return this.state == ez.state;
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    @Override
    public String toString() {
        return "Scan(state=" + this.state + ')';
    }
}
