// The bookmark dialog's close (kind 12): the dialog's open flag goes off.
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument action holding the dialog's open state. Only kind 12 has a branch.
 */
public final class ScopeGroup2 implements Clock {
    public final MutableState open;
    public final byte kind;

    public ScopeGroup2(MutableState open, byte kind) {
        this.open = open;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 12:
                // Anything reading this state sees the dialog as closed once the value is false.
                open.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // Any other kind has no meaning here and fails with its number.
                throw new IllegalStateException("kind " + kind);
        }
    }
}
