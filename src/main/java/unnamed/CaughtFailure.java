// ErrorResult (Kotlin's Result.Failure) under the name the URL redactor builds it by.
package unnamed;

public final class CaughtFailure extends ErrorResult {
    public CaughtFailure(Throwable exception) {
        super(exception);
    }
}
