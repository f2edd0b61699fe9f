// Formatter2.Companion.from with Kotlin's default-argument mask, under the name the Java code calls it by.
package unnamed;

public final class ErrorFactory {
    private ErrorFactory() {
    }

    /** Bit 4 of [mask] leaves [extra] at its default; bit 8 leaves the trace off. */
    public static Formatter2 from(Formatter2.Companion companion, String stage, Throwable error, String extra, int mask) {
        return companion.from(stage, error, (mask & 4) != 0 ? null : extra, false);
    }
}
