// ErrorResult (Kotlin's Result.Failure) under the name the trailer and path checks build it by.
package unnamed;

public final class Failure extends ErrorResult {
    public Failure(Throwable exception) {
        super(exception);
    }
}
