package unnamed;

/**
 * Holds only the given source and adds no behavior of its own.
 */
public final class StateHolder2 implements StateHolder {
    public final StateSource source;

    public StateHolder2(StateSource source) {
        this.source = source;
    }
}
