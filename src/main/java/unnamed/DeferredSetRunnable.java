/*
 * Captures an owner and two flags when built, so that a later run() passes them to the owner's
 * target update call.
 */
package unnamed;

public final class DeferredSetRunnable implements Runnable {
    public final DeferredHost owner;
    public final boolean enabled;
    public final boolean animate;

    public DeferredSetRunnable(DeferredHost owner, boolean enabled, boolean animate) {
        this.owner = owner;
        this.enabled = enabled;
        this.animate = animate;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        boolean animate = this.animate;
        this.owner.target.update(enabled, animate);
    }
}
