// The Compose runtime's empty-slot marker (Composer.Companion.getEmpty()), under the name the screens compare remembered values with.
package unnamed;

import androidx.compose.runtime.Composer;

public final class ComposeEmpty {
    public static final Object empty = Composer.Companion.getEmpty();
    public static final Object EMPTY = empty;

    private ComposeEmpty() {
    }

    /** BrowserBookmarks.suggestionList under the name the browser screen calls it by. */
    public static void suggestionList(java.util.List suggestions, kotlin.jvm.functions.Function1 onPick, Composer composer, int changed) {
        BrowserBookmarks.suggestionList(suggestions, onPick, composer, changed);
    }

    /** BrowserBookmarks.bookmarkDialog under the name the browser screen calls it by. */
    public static void bookmarkDialog(kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onClose, Composer composer, int changed) {
        BrowserBookmarks.bookmarkDialog(onPick, onClose, composer, changed);
    }

    /** Compose's SideEffect(effect) (EffectsKt): runs after every successful composition. */
    public static void runEffect(kotlin.jvm.functions.Function0 effect, Composer composer, int changed) {
        androidx.compose.runtime.EffectsKt.SideEffect(effect, composer, changed);
    }
}
