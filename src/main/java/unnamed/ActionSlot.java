/*
 * A node slot that, on start and on each event, stores a freshly built mapper through
 * NodeSemantics under EqualityPolicy.SetPolicy.
 */
package unnamed;

public final class ActionSlot
extends Slot
implements PropertyNode {
    public ActionMapper actionMapper;

    @Override
    public final void onStart() {
        NodeSemantics.set(this, EqualityPolicy.SetPolicy, new ActionMapper((byte) 25));
    }

    @Override
    public final void onEvent(PropertyReceiver receiver) {
        NodeSemantics.set(this, EqualityPolicy.SetPolicy, new EventMapper(receiver, (byte) 0));
        // Dereferences actionMapper, so this throws NullPointerException if the field was never
        // assigned.
        this.actionMapper.getClass();
    }
}
