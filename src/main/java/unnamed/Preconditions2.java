// The compiled code's shared throw helpers for unsupported calls and failed reflective creation.
package unnamed;

public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void unsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    /** Throws a RuntimeException whose message is prefix + the class name, caused by cause. */
    public static void creationFailed(Throwable cause, Class cls, String prefix) {
        throw new RuntimeException(prefix + cls, cause);
    }
}
