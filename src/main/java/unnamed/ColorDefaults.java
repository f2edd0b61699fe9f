// Compose's fillMaxSize and fillMaxWidth (SizeKt), under the names the browser screen calls them by.
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

public final class ColorDefaults {
    /** Modifier (the empty one) under the name ComposeContentLambda reads it by. */
    public static final Modifier baseModifier = Modifier.Companion;

    /** Modifier.fillMaxSize() */
    public static final Modifier FILL_MAX = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);

    private ColorDefaults() {
    }

    /** modifier.size(size.dp) (FoundPanel.size) */
    public static Modifier sized(Modifier modifier, float size) {
        return FoundPanel.size(modifier, size);
    }

    public static Modifier fillSize(Modifier modifier) {
        return SizeKt.fillMaxSize(modifier, 1.0F);
    }

    public static Modifier fillWidth(Modifier modifier) {
        return SizeKt.fillMaxWidth(modifier, 1.0F);
    }
}
