// The compiled code's shared throw helpers (one call per failure): each throws the exception its name says.
package unnamed;

public final class CoroutineErrors {
    private CoroutineErrors() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
