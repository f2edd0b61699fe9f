// ErrorResult (Kotlin's Result.Failure) under the name the page scan and the action coroutine build it by.
package unnamed;

public final class ResultFailure extends ErrorResult {
    public ResultFailure(Throwable exception) {
        super(exception);
    }
}
