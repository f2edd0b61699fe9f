/*
 * Slot that makes itself its BringIntoViewNode's target when attached. If the holder has a pending
 * job, it also registers a rect callback for its layout node's id with the owner's RectTracker.
 * onAttach appends the new entry to any chain already stored for that id, flags the node's rect
 * data, marks the tracker dirty and schedules an update. onDetach clears the target only if it is
 * still this node, then removes the registered entry.
 */
package unnamed;

public final class RectTrackingNode extends Slot {
   public RectCallbackEntry rectNode;
   public final BringIntoViewNode holder;

   public RectTrackingNode(BringIntoViewNode holder) {
      this.holder = holder;
   }

   @Override
   public final void onAttach() {
      BringIntoViewNode holder = this.holder;
      holder.targetNode = this;
      // Without a pending job nothing is registered and rectNode stays null, so onDetach has
      // nothing to remove.
      if (holder.pendingJob != null) {
         TaggedCallback callback = new TaggedCallback(this, holder, (byte) 14);
         LayoutTreeNode layoutNode = LayoutUtils.requireLayoutNode(this);
         int id = layoutNode.id;
         RectTracker rectManager = ((ComposeHostView) OwnerLookup.requireOwner(layoutNode)).getRectManager();
         CallbackRegistry registry = rectManager.callbacks;
         IntKeyMap entries = (IntKeyMap) registry.map;
         RectCallbackEntry entry = new RectCallbackEntry(registry, id, this, callback);
         Object existing = entries.get(id);
         // The first entry for an id becomes the head of the chain; existing then equals entry, so
         // the append below is skipped.
         if (existing == null) {
            entries.set(id, entry);
            existing = entry;
         }

         RectCallbackEntry last = (RectCallbackEntry) existing;
         if (last != entry) {
            // append to the end of the chain registered for this id
            while (true) {
               RectCallbackEntry next = last.next;
               if (next == null) {
                  break;
               }
               last = next;
            }
            last.next = entry;
         }

         LayoutTreeNode ownNode = LayoutUtils.requireLayoutNode(node);
         // A node whose status is -4 gets no flag update.
         if (ownNode.status != -4) {
            RectStore rects = rectManager.rects;
            int index = rectManager.indexOf(ownNode);
            long[] data = (long[]) rects.data;
            // The flag word sits at index + 2 in the shared long array.
            int slot = index + 2;
            // set the two flag bits of this node's rect entry
            data[slot] = data[slot] & 0x6fffffffffffffffL | 0x9000000000000000L;
         }

         // The tracker is marked dirty and an update is scheduled whether or not the flags were
         // set.
         rectManager.dirty = true;
         rectManager.scheduleUpdate();
         this.rectNode = entry;
      }

   }

   @Override
   public final void onDetach() {
      BringIntoViewNode holder = this.holder;
      // Another node may have become the target since, so only this node's own reference is
      // cleared.
      if (holder.targetNode == this) {
         holder.targetNode = null;
      }

      RectCallbackEntry entry = this.rectNode;
      if (entry != null) {
         entry.remove();
      }

      this.rectNode = null;
   }
}
