/*
 * Pairs a Listener2 delegate with an AtomicReference that starts null, for atomic swaps.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final Listener2 delegate;
    public final AtomicReference reference;

    public ReferenceHolder(Listener2 delegate) {
        this.delegate = delegate;
        this.reference = new AtomicReference(null);
    }
}
