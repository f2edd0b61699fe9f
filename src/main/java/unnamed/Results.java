// Kotlin's Result.exceptionOrNull for the failures the compiled runCatching blocks build (ErrorResult).
package unnamed;

public final class Results {
    private Results() {
    }

    public static Throwable exceptionOrNull(Object value) {
        return value instanceof ErrorResult ? ((ErrorResult) value).exception : null;
    }
}
