package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Kotlin's throw for a `when` that matched no branch, under the name the Java code calls it by. */
public final class Unreachable {
    private Unreachable() {
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    /** unreachable under the name the update installer calls it by. */
    public static void fail() {
        unreachable();
    }
}
