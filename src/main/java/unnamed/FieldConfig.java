// The found-videos card's own state: whether its list of qualities is open (VideoListContent remembers one per video).
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class FieldConfig {
    private final MutableState<Boolean> open = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public boolean isOpen() {
        return open.getValue();
    }

    public void toggle() {
        open.setValue(!open.getValue());
    }

    public void close() {
        open.setValue(Boolean.FALSE);
    }
}
