package unnamed;

import androidx.datastore.core.DataStore;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class LazyCache {
    public final Function1 onCreate;
    public final CoroutineScope factory;
    public final Object lock;
    /**
     * volatile, so a write to cache is visible to other threads without taking lock.
     */
    public volatile DataStore cache;

    public LazyCache(Function1 onCreate, CoroutineScope factory) {
        this.onCreate = onCreate;
        this.factory = factory;
        this.lock = new Object();
    }
}
