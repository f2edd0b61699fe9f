// The cards' clicks on a Boolean state: kinds 23 (DownloadStatusContent) and 25 (JobItemContent) open or close the error
// details, kind 26 opens the job's action prompt (the host shows it while the state is true).
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ErrorDialogAction implements Clock {
    public final MutableState state;
    public final byte kind;

    public ErrorDialogAction(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke() {
        if (kind == 26) {
            state.setValue(Boolean.TRUE);
        } else {
            state.setValue(!(Boolean) state.getValue());
        }
        return Unit.INSTANCE;
    }
}
