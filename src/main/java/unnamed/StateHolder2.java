/*
 * DragInteraction that keeps the DragInteraction.Start it refers to in source.
 */
package unnamed;

import androidx.compose.foundation.interaction.DragInteraction;

public final class StateHolder2 implements DragInteraction {
    public final DragInteraction.Start source;

    public StateHolder2(DragInteraction.Start source) {
        this.source = source;
    }
}
