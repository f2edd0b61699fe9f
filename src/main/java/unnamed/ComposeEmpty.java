// The Compose runtime's empty-slot marker (Composer.Companion.getEmpty()), under the name the screens compare remembered values with.
package unnamed;

import androidx.compose.runtime.Composer;

public final class ComposeEmpty {
    public static final Object empty = Composer.Companion.getEmpty();
    public static final Object EMPTY = empty;

    private ComposeEmpty() {
    }

    /** Compose's SideEffect(effect) (EffectsKt): runs after every successful composition. */
    public static void runEffect(kotlin.jvm.functions.Function0 effect, Composer composer, int changed) {
        androidx.compose.runtime.EffectsKt.SideEffect(effect, composer, changed);
    }
}
