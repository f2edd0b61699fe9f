// The compiled form of Updater.set for a layout node's composite key hash, under the name the browser screen calls it by (it hands on to ComposerSetter.set).
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class HashSetter {
    private HashSetter() {
    }

    /** Sets the key hash on the current node when inserting or when it changed; the second composer is the same one. */
    public static void apply(int hash, Composer composer, Function2 setter, Composer sameComposer) {
        ComposerSetter.set(setter, composer, hash);
    }
}
