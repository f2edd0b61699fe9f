/*
 * Implementers must supply a visibility flag through setVisible and isVisible; the three callbacks
 * default to doing nothing.
 */
package unnamed;

public interface PlayerListener {
    void setVisible(boolean visible);

    boolean isVisible();

    default void onStateChanged(d41 playerState) {
    }

    default void onMessage(Rect2 rect) {
    }

    default void onError(d41 videoContentScale) {
    }
}
