/*
 * Lets callers suspend until one shared deferred result completes. On the first request it also
 * registers a rect-change callback for the tracked node with the host's rect manager.
 * bringIntoView creates the deferred once and reuses it, so later calls only await it.
 * Registration happens only if targetNode is set and attached at that moment. Node equality is
 * identity, hashCode is the constant 234, and updateNode changes nothing.
 */
package unnamed;

public final class BringIntoViewNode extends BaseFlowSource {
    public PendingResult pendingJob;
    public RectTrackingNode targetNode;

    @Override
    public final Slot createNode() {
        return new RectTrackingNode(this);
    }

    @Override
    public final boolean equals(Object object) {
        return object == this;
    }

    @Override
    public final void updateNode(Slot node) {
        RectTrackingNode rectTrackingNode = (RectTrackingNode) node;
    }

    @Override
    public final int hashCode() {
        return 234;
    }

    public final Object bringIntoView(BaseContinuation continuation) {
        PendingResult job = this.pendingJob;
        if (job == null) {
            job = CurveFactory.newDeferred();
            this.pendingJob = job;
            RectTrackingNode rectTrackingNode = this.targetNode;
            // If no attached node exists yet, the deferred is still created and stored, so later
            // calls skip registration while pendingJob stays set.
            if (rectTrackingNode != null && rectTrackingNode.attached) {
                BringIntoViewNode bringIntoViewNode = rectTrackingNode.element;
                RectChangeCallback callback = new RectChangeCallback(rectTrackingNode, bringIntoViewNode, (byte) 14);
                ThemeTokens themeTokens = LayoutUtils.requireLayoutNode(rectTrackingNode);
                int layoutId = themeTokens.id;
                RectRegistry rectManager = ((HostView) OwnerLookup.requireHost(themeTokens)).getRectManager();
                CallbackRegistry callbacks = rectManager.callbacks;
                callbacks.getClass();
                Focus focus = (Focus) callbacks.entries;
                RectCallbackEntry entry = new RectCallbackEntry(callbacks, layoutId, rectTrackingNode, callback);
                // Entries for one layout id form a singly linked chain: the first is stored in the
                // map and later ones are appended at the tail.
                Object existing = focus.get(layoutId);
                if (existing == null) {
                    focus.set(layoutId, entry);
                    existing = entry;
                }
                RectCallbackEntry tail = (RectCallbackEntry) existing;
                if (tail != entry) {
                    // Append the new entry to the end of the chain for this layout id.
                    while (true) {
                        RectCallbackEntry next = tail.next;
                        if (next == null) {
                            break;
                        }
                        tail = next;
                    }
                    tail.next = entry;
                }
                ThemeTokens parentTokens = LayoutUtils.requireLayoutNode(rectTrackingNode.node);
                // A parent status of -4 skips the flag update only; the manager is still marked
                // dirty and an update is scheduled either way.
                if (parentTokens.status != -4) {
                    Pair2 pair2 = rectManager.rects;
                    int index = rectManager.indexOf(parentTokens);
                    long[] flags = (long[]) pair2.data;
                    int flagIndex = index + 2;
                    // Update the flag bits stored for the parent's rect entry.
                    flags[flagIndex] = flags[flagIndex] & 0x6fffffffffffffffL | 0x9000000000000000L;
                }
                rectManager.dirty = true;
                rectManager.scheduleUpdate();
                // The node keeps a reference to the entry it just linked into the chain.
                rectTrackingNode.callbackEntry = entry;
            }
        }
        // When the deferred is not complete, await returns COROUTINE_SUSPENDED and that marker is
        // passed up so the caller suspends; otherwise the method returns j14.a.
        Object result = job.await(continuation);
        if (result == fe0.COROUTINE_SUSPENDED) {
            return result;
        }
        return j14.a;
    }
}
