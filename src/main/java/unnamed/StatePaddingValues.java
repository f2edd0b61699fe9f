/*
 * Implements qi2 by passing all four calls to the qi2 currently held in a jj2 state. That state is
 * created by gg3.r from an all-zero si2, so callers always read whatever value the state holds at
 * call time.
 */
package unnamed;

public final class StatePaddingValues implements qi2 {
    public final jj2 state;

    public StatePaddingValues() {
        this.state = gg3.r(new si2(0.0f, 0.0f, 0.0f, 0.0f));
    }

    @Override
    public final float a() {
        return ((qi2) this.state.getValue()).a();
    }

    @Override
    public final float b(sp1 direction) {
        return ((qi2) this.state.getValue()).b(direction);
    }

    @Override
    public final float c(sp1 direction) {
        return ((qi2) this.state.getValue()).c(direction);
    }

    @Override
    public final float d() {
        return ((qi2) this.state.getValue()).d();
    }
}
