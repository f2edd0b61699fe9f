// Kotlin's empty map (kotlin.collections.EmptyMap, private to the stdlib), under the name the page scan gives it.
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptyMap {
    public static final Map INSTANCE = MapsKt.emptyMap();

    private EmptyMap() {
    }
}
