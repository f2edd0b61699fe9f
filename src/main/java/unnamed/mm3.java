/*
 * A memoizing Supplier: the first get() runs delegate j under lock f, stores the result in k, and
 * replaces j with the sentinel l, which throws if called. Later calls see l and return k without
 * locking.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class mm3 implements Supplier {
    public static final Supplier l = () -> { throw new IllegalStateException(); };
    public Object k;
    public final Object f = new Object();
    public volatile Supplier j;

    public mm3(Supplier delegate) {
        this.j = delegate;
    }

    @Override
    public final Object get() {
        Supplier delegate = this.j;
        Supplier done = mm3.l;
        if (delegate != done) {
            Object lock = this.f;
            synchronized (lock) {
                // Checked again under the lock, so callers that race still run the delegate only
                // once.
                if (this.j != done) {
                    Object value = k = this.j.get();
                    this.j = done;
                    return value;
                }
            }
        }
        return k;
    }

    @Override
    public final String toString() {
        Object delegate = this.j;
        return new StringBuilder("Suppliers.memoize(")
                .append(delegate == l ? "<supplier that returned " + k + ">" : delegate)
                .append(")").toString();
    }
}
