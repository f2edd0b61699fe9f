// Kotlin's throwOnFailure for a coroutine's resume value (ResultUtils), under the name the action coroutine calls it by.
package unnamed;

public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultUtils.throwOnFailure(result);
    }
}
