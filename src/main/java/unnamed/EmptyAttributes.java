// Kotlin's empty map (kotlin.collections.EmptyMap) under the name the code gives it: no log attributes, no alignment lines.
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptyAttributes {
    public static final Map INSTANCE = MapsKt.emptyMap();
    public static final Map DEFAULT = INSTANCE;
    public static final Map MAP = INSTANCE;

    private EmptyAttributes() {
    }
}
