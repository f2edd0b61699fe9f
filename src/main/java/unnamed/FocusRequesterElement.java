/*
 * Element wrapping a FocusRequesterHandle for a focus node. create builds a FocusRequesterNode
 * that points at the handle, and update repoints an existing node and moves it between handles'
 * registries. equals compares the handles and hashCode uses the handle's hash, so two elements
 * over the same handle count as equal.
 */
package unnamed;

final class FocusRequesterElement extends BaseFlowSource {
    public final FocusRequesterHandle focusRequester;

    public FocusRequesterElement(FocusRequesterHandle focusRequester) {
        this.focusRequester = focusRequester;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FocusRequesterElement)) {
            return false;
        } else {
            FocusRequesterElement element = (FocusRequesterElement) other;
            return Equality.equalsNullable(this.focusRequester, element.focusRequester);
        }
    }

    @Override
    public Slot create() {
        FocusRequesterNode node = new FocusRequesterNode();
        node.focusRequester = this.focusRequester;
        return node;
    }

    @Override
    public int hashCode() {
        return this.focusRequester.hashCode();
    }

    @Override
    public void update(Slot slot) {
        FocusRequesterNode node = (FocusRequesterNode) slot;
        // Move the node from the old requester's registry to the new one.
        node.focusRequester.registry.remove(node);
        // The node has to leave the old registry before this assignment, because after it the node
        // no longer refers to the old handle.
        node.focusRequester = this.focusRequester;
        node.focusRequester.registry.add(node);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FocusRequesterElement(focusRequester=");
        builder.append(this.focusRequester);
        builder.append(')');
        return builder.toString();
    }
}
