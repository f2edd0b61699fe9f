package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * When invoked, passes a fixed value chosen by kind to callback and returns j14.a: 0 gives CLOUD,
 * 1 RESUME, 2 CANCEL, 3 DISMISS, any other kind Boolean.FALSE.
 */
public final class ActionDispatcher
implements Clock {
    public final byte kind;
    public final Function1 callback;

    public ActionDispatcher(Function1 boxWriter, byte kind) {
        this.kind = kind;
        this.callback = boxWriter;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Function1 boxWriter = this.callback;
        switch (kind) {
            case 0: {
                boxWriter.invoke(Location.CLOUD);
                return unit;
            }
            case 1: {
                boxWriter.invoke(UserAction.RESUME);
                return unit;
            }
            case 2: {
                boxWriter.invoke(UserAction.CANCEL);
                return unit;
            }
            case 3: {
                boxWriter.invoke(UserAction.DISMISS);
                return unit;
            }
            default: {
                boxWriter.invoke(Boolean.FALSE);
                return unit;
            }
        }
    }
}
