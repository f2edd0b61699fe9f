// Kotlin's Result.throwOnFailure (kotlin.ResultKt) under its shrunk name, for the call sites that name it so.
package unnamed;

import kotlin.ResultKt;

public final class ic0 {
    private ic0() {
    }

    /** throwOnFailure(result): rethrows the exception a failed result holds. */
    public static void d0(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
