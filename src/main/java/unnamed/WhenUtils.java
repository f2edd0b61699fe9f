// Kotlin's throw for a `when` that matched no branch, under the name the page scan and the tasks call it by.
package unnamed;

public final class WhenUtils {
    private WhenUtils() {
    }

    public static void noBranchMatched() {
        Unreachable.unreachable();
    }

    public static void noWhenBranchMatched() {
        Unreachable.unreachable();
    }
}
