package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's compiler intrinsics (kotlin.jvm.internal.Intrinsics), under the name the Java code calls them by. */
public final class FlowUtils {
    private FlowUtils() {
    }

    public static boolean equalsNullable(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int compareInts(int first, int second) {
        return Intrinsics.compare(first, second);
    }
}
