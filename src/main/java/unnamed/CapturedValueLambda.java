// The bookmark-sync row's Details (kind 10, from AccountSyncBannerLambda kind 1): the failure's details open; the row's host shows them while the state holds true.
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CapturedValueLambda implements Function0<Unit> {
    public final MutableState state;
    public final byte kind;

    public CapturedValueLambda(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 10:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
