/*
 * Makes a Clock usable as a PositionSource. It runs the clock on every getPositionUs call and
 * returns the packed long of the PackedOffset it yields. Another object is equal when it is both a
 * PositionSource and a FunctionHolder with an equal backing function, and hashCode follows the
 * delegate.
 */
package unnamed;

public final class WrappedPosition implements PositionSource, FunctionHolder {
    public final Clock delegate;

    public WrappedPosition(Clock clock) {
        this.delegate = clock;
    }

    @Override
    public final long getPositionUs() {
        // The clock must return a PackedOffset; any other result fails this cast.
        return ((PackedOffset) this.delegate.run()).packed;
    }

    @Override
    public final FunctionBase getBacking() {
        return this.delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof PositionSource) && (obj instanceof FunctionHolder)) {
            return FlowUtils.areEqual(this.delegate, ((FunctionHolder) obj).getBacking());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
