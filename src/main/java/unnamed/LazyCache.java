package unnamed;

public final class LazyCache {
    public final BoxWriter onCreate;
    public final ee0 factory;
    public final Object lock;
    /**
     * volatile, so a write to cache is visible to other threads without taking lock.
     */
    public volatile PendingList cache;

    public LazyCache(BoxWriter onCreate, ee0 factory) {
        this.onCreate = onCreate;
        this.factory = factory;
        this.lock = new Object();
    }
}
