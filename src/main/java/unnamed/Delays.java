// kotlinx's delay(ms) under the call shape the hand-written suspend lambdas use (any number of ms, the lambda as continuation).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

public final class Delays {
    private Delays() {
    }

    public static Object delay(Number ms, Continuation continuation) {
        return DelayKt.delay(ms.longValue(), continuation);
    }
}
