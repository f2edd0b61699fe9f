// The kotlin.Result helpers the code calls on a raw result value (Kotlin code can't call the stdlib's internal ones).
package unnamed;

import kotlin.ResultKt;

public final class ResultUtils {
    private ResultUtils() {
    }

    // Throws the exception of a failed result (a kotlin.Result.Failure); any other value passes.
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    // Also reads the failures compiled runCatching blocks build in place (ErrorResult).
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof ErrorResult ? ((ErrorResult) result).exception : Result2.exceptionOrNull(result);
    }
}
