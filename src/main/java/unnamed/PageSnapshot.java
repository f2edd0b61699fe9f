/*
 * Keys state on a page provider, a bookmarks source and an orientation; saveState builds a
 * SnapshotNode from the three and restoreState copies them into an existing one.
 */
package unnamed;

import java.util.Objects;

final class PageSnapshot extends BaseFlowSource {
	public final PageProvider primary;
	public final BookmarksApi secondary;
	public final Orientation mode;

	public PageSnapshot(PageProvider pageProvider, BookmarksApi bookmarksApi, Orientation orientation) {
		this.primary = pageProvider;
		this.secondary = bookmarksApi;
		this.mode = orientation;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof PageSnapshot) {
				PageSnapshot pageSnapshot = (PageSnapshot) other;
				// primary and secondary may be null and compare by value, while mode compares by
				// reference.
				if (FlowUtils.equalsNullable(this.primary, pageSnapshot.primary) && FlowUtils.equalsNullable(this.secondary, pageSnapshot.secondary) && this.mode == pageSnapshot.mode) {
					return true;
				}

				return false;
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public final Slot saveState() {
		SnapshotNode node = new SnapshotNode();
		node.primary = this.primary;
		node.secondary = this.secondary;
		node.mode = this.mode;
		return node;
	}

	@Override
	public final void restoreState(Slot slot) {
		SnapshotNode node = (SnapshotNode) slot;
		node.primary = this.primary;
		node.secondary = this.secondary;
		node.mode = this.mode;
	}

	@Override
	public final int hashCode() {
		// mode must be non-null here, while a null primary or secondary hashes as 0.
		return this.mode.hashCode() + HashMixer.mix((Objects.hashCode(this.secondary) + Objects.hashCode(this.primary) * 31) * 31, 31, false);
	}
}
