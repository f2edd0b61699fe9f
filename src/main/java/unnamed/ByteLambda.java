// The browser screen's initializer for the bookmark dialog's saved open flag (kind 29, the only kind built).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ByteLambda implements Function0 {
    public final byte kind;

    public ByteLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 29:
                // The dialog starts closed
                return RememberedStates.mutableOf(Boolean.FALSE);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
