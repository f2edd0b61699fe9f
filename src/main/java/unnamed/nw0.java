// Kotlin's empty list (kotlin.collections.EmptyList) under its shrunk name, for the call sites that name it so.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class nw0 {
    public static final List f = CollectionsKt.emptyList();

    private nw0() {
    }
}
