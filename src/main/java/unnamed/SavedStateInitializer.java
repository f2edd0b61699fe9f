// The initial value of the main screen's saved "found-videos panel open" state: closed.
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;

public final class SavedStateInitializer implements Clock {
    /** The kind the first commit builds this initializer as (11). */
    public final byte kind;

    public SavedStateInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public MutableState<Boolean> invoke() {
        return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
}
