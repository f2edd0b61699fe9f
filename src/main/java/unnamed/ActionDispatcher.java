package unnamed;

import kotlin.Unit;

/**
 * When invoked, passes a fixed value chosen by kind to callback and returns Unit: 0 gives CLOUD,
 * 1 RESUME, 2 CANCEL, 3 DISMISS, any other kind Boolean.FALSE.
 */
public final class ActionDispatcher
implements Clock {
    public final byte kind;
    public final BoxWriter callback;

    public ActionDispatcher(BoxWriter boxWriter, byte kind) {
        this.kind = kind;
        this.callback = boxWriter;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        BoxWriter boxWriter = this.callback;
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
