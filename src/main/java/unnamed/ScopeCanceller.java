package unnamed;

/**
 * Being AutoCloseable lets try-with-resources cancel the scope's job on exit.
 */
public final class ScopeCanceller implements AutoCloseable, ee0 {
    public final vd0 scope;

    public ScopeCanceller(vd0 scope) {
        scope.getClass();
        this.scope = scope;
    }

    @Override
    public final void close() {
        // Cancels the job held in the context, if there is one.
        dm1 jobHandle = (dm1) scope.v(f8.f0);
        if (jobHandle != null) {
            jobHandle.c(null);
        }
    }

    @Override
    public final vd0 s() {
        return this.scope;
    }
}
