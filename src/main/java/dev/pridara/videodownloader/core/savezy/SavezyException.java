/*
 * Exceptions for calls to the server. They separate a cancelled call, an HTTP error answer with
 * its status code and parsed error body, an update demand, an unexpected answer and a missing
 * sign-in. Callers can catch the abstract base for all of them, or catch Http to handle every
 * status-based failure, UpdateRequired included.
 */
package dev.pridara.videodownloader.core.savezy;

import unnamed.ErrorBody;
import unnamed.StringFormat;

public abstract class SavezyException extends Exception {
    public SavezyException(String str) {
        super(str);
    }

    public static final class Cancelled extends SavezyException {
        public Cancelled(String str) {
            super(str);
        }
    }

    public static class Http extends SavezyException {
        public final int statusCode;
        public final ErrorBody response;

        public Http(int i, ErrorBody body) {
            // The message is derived from the body before the fields are set.
            this(i, body, messageFor(i, body));
        }

        /**
         * Uses the body's message first, then its error code, then a text built from the status
         * code. A null body goes straight to the status-code text.
         */
        private static String messageFor(int code, ErrorBody response) {
            if (response != null) {
                String message = response.message;
                if (message != null) {
                    return message;
                }
            }
            String msg = response != null ? response.error : null;
            return msg != null ? msg : StringFormat.concat(code, "HTTP ");
        }

        public Http(int i, ErrorBody body, String str) {
            super(str);
            this.statusCode = i;
            this.response = body;
        }

        /** The error code of the answer ("pro_required", "cloud_full", ...), or null. */
        public final String getErrorCode() {
            // Returns null both when there is no body and when the body carries no error code.
            return this.response != null ? this.response.error : null;
        }

        public final String getDescription() {
            ErrorBody body = this.response;
            if (body != null) {
                return body.description;
            }
            return null;
        }
    }

    /** The server requires a newer version of the app. */
    public static final class UpdateRequired extends Http {
        /**
         * Extends Http, so a handler that catches Http also receives this case with its status
         * code and body.
         */
        public UpdateRequired(int i, ErrorBody body, String str) {
            super(i, body, str);
        }
    }

    public static final class InvalidResponse extends SavezyException {
        public InvalidResponse(String str) {
            // The one-argument form prefixes the text. The two-argument form uses the text
            // unchanged and ignores the int.
            super("Unexpected response: ".concat(str));
        }

        public InvalidResponse(String str, int unused) {
            super(str);
        }
    }

    public static final class NotSignedIn extends SavezyException {
        public NotSignedIn() {
            super("Not signed in");
        }
    }
}
