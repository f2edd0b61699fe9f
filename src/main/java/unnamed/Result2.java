package unnamed;

import java.io.Serializable;

/**
 * A discriminated union that encapsulates a successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 */
public final class Result2<T>
    implements Serializable {
    public final Object value;

    /**
     * Wraps either a success value or an {@link ErrorResult} describing a failure.
     */
    public Result2(Object value) {
        this.value = value;
    }

    /**
     * Returns the encapsulated exception if the value represents a failure, or `null`
     * if it is a success.
     */
    public static final Throwable exceptionOrNull(Object value) {
        // A failure is recognised only by the ErrorResult type; any other value, including null,
        // is a success.
        return value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) value).exception : null;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Result2)) {
            return false;
        }
        Object otherValue = ((Result2<?>) other).value;
        // equals and hashCode look only at the wrapped value, so wrappers of equal values are
        // equal.
        return FlowUtils.equalsNullable(this.value, otherValue);
    }

    @Override
    public final int hashCode() {
        Object body = this.value;
        // A null value hashes to 0.
        return body == null ? 0 : body.hashCode();
    }

    @Override
    public final String toString() {
        Object body = this.value;
        if (body instanceof kotlin.Result.Failure) {
            // A failure prints through ErrorResult's own toString; a success prints as
            // Success(value).
            return ((kotlin.Result.Failure) body).toString();
        }
        return "Success(" + this.value + ')';
    }
}
