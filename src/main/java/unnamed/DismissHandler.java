// The back press while the address field has focus (kind 6): the edit is dropped (the field shows the page's URL again) and the field lets go of focus.
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissHandler implements Clock {
    public final FocusManager focusManager;
    public final State urlState;
    public final MutableState addressText;
    public final byte kind;

    public DismissHandler(FocusManager focusManager, State urlState, MutableState addressText, byte kind) {
        this.focusManager = focusManager;
        this.urlState = urlState;
        this.addressText = addressText;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 6: {
                String url = (String) urlState.getValue();
                addressText.setValue(url != null ? url : "");
                focusManager.clearFocus(false);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
