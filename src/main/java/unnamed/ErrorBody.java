package unnamed;

/** The error object the cloud API answers with: HTTP status, error code, message, description, correlation id. */
public final class ErrorBody {
    public final Integer status;
    public final String error;
    public final String message;
    public final String description;
    public final String correlationId;

    public ErrorBody(Integer status, String error, String message, String description, String correlationId) {
        this.status = status;
        this.error = error;
        this.message = message;
        this.description = description;
        this.correlationId = correlationId;
    }

    public ErrorBody(Integer status, String error, String message) {
        this(status, error, message, null, null);
    }
}
