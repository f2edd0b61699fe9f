// Kotlin's Result.Failure (internal to the stdlib), which the compiled runCatching blocks build and test in place.
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public class ErrorResult implements Serializable {
    public final Throwable exception;

    public ErrorResult(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ErrorResult && Objects.equals(this.exception, ((ErrorResult) other).exception);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.exception);
    }

    @Override
    public String toString() {
        return "Failure(" + this.exception + ')';
    }
}
