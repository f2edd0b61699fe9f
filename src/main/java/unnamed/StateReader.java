// Reads a browser state for the screen: the address field's first text (kind 0) and the load progress bar's fraction (kind 1).
package unnamed;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;

public final class StateReader implements Clock {
    public final State state;
    public final byte kind;

    public StateReader(State state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // The address text starts as the page's URL, or empty before any page
                String url = (String) state.getValue();
                return RememberedStates.mutableOf(url != null ? url : "");
            }
            case 1:
                // Load progress is a percentage
                return ((Number) state.getValue()).intValue() / 100.0F;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
