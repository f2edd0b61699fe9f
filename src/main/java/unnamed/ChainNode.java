/*
 * Links nodes into a chain through prev, which holds the child found for the current key, and
 * next, and forwards enter, exit and detach calls along it. updateChild reuses prev while it still
 * matches the key and otherwise searches the attached tree for a replacement. It then enters the
 * node that gains the key, exits the one that loses it and recurses, so the whole chain follows
 * the key.
 */
package unnamed;

public final class ChainNode extends Slot implements ChainPart, PointerInputHandler {
    public ChainNode prev;
    public ChainNode next;
    public long weight;

    @Override
    public final void onReset() {
        this.next = null;
        this.prev = null;
    }

    public final boolean hasNode() {
        ChainNode prev = this.prev;
        return prev != null || this.next != null;
    }

    /**
     * Forwards to next when present, otherwise to prev, never to both.
     */
    public final void onEnter() {
        ChainNode next = this.next;
        if (next == null) {
            ChainNode prev = this.prev;
            if (prev != null) {
                prev.onEnter();
                return;
            }
            return;
        }
        next.onEnter();
    }

    /**
     * Reaches both neighbours and drops prev, so a later updateChild has to search for a child
     * again.
     */
    public final void onExit() {
        ChainNode next = this.next;
        if (next != null) {
            next.onExit();
        }
        ChainNode prev = this.prev;
        if (prev != null) {
            prev.onExit();
        }
        this.prev = null;
    }

    public final void updateChild(PendingList key) {
        ChainNode chainNode = this.prev;
        ChainNode child;
        if (chainNode == null || !Equality.matches(chainNode, FlingRunner.toKey(key))) {
            ChainPart owner2 = null;
            // A detached node cannot search the tree, so it gets no child.
            if (this.node.isAttached) {
                Owner owner = new Owner();
                NodeTraversal.traverse(this, new ChildUpdater(owner, this, key));
                owner2 = (ChainPart) owner.result;
            }
            child = (ChainNode) owner2;
        } else {
            child = chainNode;
        }
        // A child appears where there was none: it is entered and updated, then next, which
        // handled the key until now, exits.
        if (child != null && chainNode == null) {
            child.onEnter();
            child.updateChild(key);
            ChainNode next = this.next;
            if (next != null) {
                next.onExit();
            }
        } else if (child == null && chainNode != null) {
            ChainNode next2 = this.next;
            if (next2 != null) {
                next2.onEnter();
                next2.updateChild(key);
            }
            chainNode.onExit();
        } else if (!LanguageMatcher.equalsNullable(child, chainNode)) {
            if (child != null) {
                child.onEnter();
                child.updateChild(key);
            }
            if (chainNode != null) {
                chainNode.onExit();
            }
        } else if (child != null) {
            child.updateChild(key);
        } else {
            ChainNode next3 = this.next;
            if (next3 != null) {
                next3.updateChild(key);
            }
        }
        // prev always ends as the child found here, or null if none.
        this.prev = child;
    }

    public final void onDetach() {
        ChainNode next = this.next;
        if (next != null) {
            next.onDetach();
            return;
        }
        ChainNode prev = this.prev;
        if (prev != null) {
            prev.onDetach();
        }
    }

    @Override
    public final void onTimeout(long timeout) {
        this.weight = timeout;
    }

    @Override
    public final Object getKey() {
        return ComposeKeys.CHAIN_NODE_KEY;
    }
}
