// The initial value of the main screen's saved "found-videos panel open" state: closed.
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;

public final class SavedStateInitializer implements Function0<MutableState<Boolean>> {
    @Override
    public MutableState<Boolean> invoke() {
        return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
}
