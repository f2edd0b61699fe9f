// ErrorResult (Kotlin's Result.Failure) under its shrunk name, for the call sites that build it so.
package unnamed;

public final class iz2 extends ErrorResult {
    public iz2(Throwable exception) {
        super(exception);
    }
}
