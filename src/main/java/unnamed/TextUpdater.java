// The address field's edits (kind 7): the typed text goes to the field's state.
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextUpdater implements BoxWriter {
    public final MutableState text;
    public final byte kind;

    public TextUpdater(MutableState text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object typed) {
        switch (kind) {
            case 7:
                text.setValue(typed);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
