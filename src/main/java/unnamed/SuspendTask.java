// The browser toolbar's show effect, keyed on the loading flag and keepToolbar: while either holds, BackgroundJob kind 5 runs
// (the height holder's mark, then the toolbar shows).
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SuspendTask implements EffectBlock {
    public final boolean keepToolbar;
    public final PxSize toolbarHeight;
    public final State loading;
    public final MutableState toolbarVisible;

    public SuspendTask(boolean keepToolbar, PxSize toolbarHeight, State loading, MutableState toolbarVisible, Continuation completion) {
        this.keepToolbar = keepToolbar;
        this.toolbarHeight = toolbarHeight;
        this.loading = loading;
        this.toolbarVisible = toolbarVisible;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        if ((Boolean) this.loading.getValue() || this.keepToolbar) {
            return new BackgroundJob(this.toolbarHeight, this.toolbarVisible, null, (byte) 5).invoke(scope, completion);
        }
        return Unit.INSTANCE;
    }
}
