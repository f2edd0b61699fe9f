package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Kotlin's throw for a `when` that matched no branch, under the name the Java code calls it by. */
public final class Unreachable {
    private Unreachable() {
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void fail() {
        unreachable();
    }

    public static void raise() {
        unreachable();
    }

    public static void unexpectedBranch() {
        unreachable();
    }
}
