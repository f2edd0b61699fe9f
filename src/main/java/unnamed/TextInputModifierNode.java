/*
 * Supplies parent data for the node. It reuses an incoming x03 or creates a new one, sets its c to
 * a new me0 wrapping textState, and returns it.
 */
package unnamed;

public final class TextInputModifierNode extends p62 implements kj2 {
    public sp textState;

    @Override
    public final Object C0(Object obj) {
        x03 parentData;
        if (obj instanceof x03) {
            parentData = (x03) obj;
        } else {
            parentData = null;
        }
        if (parentData == null) {
            parentData = new x03();
        }
        parentData.c = new me0(this.textState);
        return parentData;
    }
}
