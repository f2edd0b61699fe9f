// ErrorResult (Kotlin's Result.Failure) under the name the HLS parser builds it by.
package unnamed;

public final class FailureResult extends ErrorResult {
    public FailureResult(Throwable exception) {
        super(exception);
    }
}
