/*
 * Callback pair for frame state changes and frame size changes.
 */
package unnamed;

public interface FrameListener {
    void onStateChanged(FrameState state);

    void onSizeChanged(FrameSize newState);
}
