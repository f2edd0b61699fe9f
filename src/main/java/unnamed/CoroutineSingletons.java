// The stdlib's suspension marker (kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED; its CoroutineSingletons enum is internal) under the name the hand-written suspend lambdas read it by.
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineSingletons {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineSingletons() {
    }
}
