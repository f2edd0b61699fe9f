/*
 * Pointer-input node whose event and timeout callbacks default to doing nothing.
 */
package unnamed;

public interface PointerInputHandler
extends LayoutAwareNode,
ChainNode {
    default public void onPointerEvent(PointerEventInfo info) {
    }

    @Override
    default public void onTimeout(long l) {
    }
}
