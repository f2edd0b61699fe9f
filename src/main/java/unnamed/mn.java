/*
 * Calls a() on the vo0 handle of each ln node in array a; a(Throwable) ignores its cause and runs
 * b.
 */
package unnamed;

public final class mn implements xy {
    public final ln[] a;

    public mn(ln[] handlers) {
        this.a = handlers;
    }

    @Override
    public final void a(Throwable cause) {
        b();
    }

    public final void b() {
        ln[] handlers = this.a;
        for (ln node : handlers) {
            vo0 handle = node.n;
            // An unset handle throws and ends the loop, so later nodes are not called.
            if (handle == null) {
                fl1.b0("handle");
                throw null;
            }
            handle.a();
        }
    }

    @Override
    public final String toString() {
        return "DisposeHandlersOnCancel[" + a + "]";
    }
}
