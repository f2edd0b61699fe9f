/*
 * A flow collector node whose create copies this node's flow into a new node with the given
 * parent, the int argument and the buffer mode.
 */
package unnamed;

public final class ItemView extends FlowCollectorNode {
    @Override
    public final FlowNode create(ParentJob parent, int i, BufferMode mode) {
        return new ItemView(this.flow, parent, i, mode);
    }

    @Override
    public final Flow3 getFlow() {
        return this.flow;
    }

    public ItemView(Flow3 flow3, ParentJob parent, int i, BufferMode mode) {
        super(flow3, parent, i, mode);
    }
}
