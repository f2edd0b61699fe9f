package unnamed;

import kotlinx.serialization.KSerializer;

/** The error object the cloud API answers with: HTTP status, error code, message, description, correlation id, and the minimum version with a 426. */
public final class ErrorBody {
    public final Integer status;
    public final String error;
    public final String message;
    public final String description;
    public final String correlationId;
    public final String minVersion;

    public ErrorBody(Integer status, String error, String message, String description, String correlationId, String minVersion) {
        this.status = status;
        this.error = error;
        this.message = message;
        this.description = description;
        this.correlationId = correlationId;
        this.minVersion = minVersion;
    }

    public ErrorBody(Integer status, String error, String message) {
        this(status, error, message, null, null, null);
    }

    public static KSerializer<ErrorBody> serializer() {
        return ErrorBodySerializer.INSTANCE;
    }
}
