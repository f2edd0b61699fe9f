// Compose's BoxScope receiver (BoxScopeInstance), under the name the browser screen aligns its message host with.
package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;

public final class ModifierFactories {
    public static final BoxScope INSTANCE = BoxScopeInstance.INSTANCE;

    private ModifierFactories() {
    }
}
