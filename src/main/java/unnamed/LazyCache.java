/*
 * Holds what is needed to build a DataStore once: the onCreate callback, a CoroutineScope and a
 * private lock object. The built instance goes in the volatile cache field, so every thread sees
 * it once it has been written.
 */
package unnamed;

import androidx.datastore.core.DataStore;
import kotlinx.coroutines.CoroutineScope;

public final class LazyCache {
    public final BoxWriter onCreate;
    public final CoroutineScope factory;
    public final Object lock;
    public volatile DataStore cache;

    public LazyCache(BoxWriter onCreate, CoroutineScope factory) {
        this.onCreate = onCreate;
        this.factory = factory;
        this.lock = new Object();
    }
}
