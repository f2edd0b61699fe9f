// Kotlin's Result.exceptionOrNull (ResultUtils) under the name the action coroutine calls it by.
package unnamed;

public final class Results {
    private Results() {
    }

    public static Throwable exceptionOrNull(Object value) {
        return ResultUtils.exceptionOrNull(value);
    }
}
