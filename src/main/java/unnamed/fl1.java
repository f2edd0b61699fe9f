// kotlin.jvm.internal.Intrinsics under its shrunk name, for the call sites that name it so.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class fl1 {
    private fl1() {
    }

    /** Intrinsics.areEqual: equals that takes nulls. */
    public static boolean C(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
