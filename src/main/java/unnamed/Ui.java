// The update step of the view that hosts the browser's WebView (kind 19): the WebView updates itself, so there is nothing to apply.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Ui implements BoxWriter {
    public final byte kind;

    public Ui(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object view) {
        switch (kind) {
            case 19:
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
