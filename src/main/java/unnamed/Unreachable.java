package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Kotlin's throw for a `when` that matched no branch, under the name the Java code calls it by. */
public final class Unreachable {
    private Unreachable() {
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    /** After a call that never returns normally (collecting a state flow). */
    public static void fail() {
        throw new kotlin.KotlinNothingValueException();
    }

    /** The same throw under the shrunk name the flavor title calls. */
    public static void noWhenBranchMatched() {
        unreachable();
    }

    public static void raise() {
        unreachable();
    }

    public static void g() {
        unreachable();
    }

    public static void unexpectedBranch() {
        unreachable();
    }
}
