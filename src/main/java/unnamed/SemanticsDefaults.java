// The semantics the app's root layouts set (MainActivity's screen and its update panel): test tags double as resource ids.
package unnamed;

import androidx.compose.ui.semantics.SemanticsProperties_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SemanticsDefaults {
    private SemanticsDefaults() {
    }

    public static void applyDefaults(SemanticsPropertyReceiver receiver) {
        SemanticsProperties_androidKt.setTestTagsAsResourceId(receiver, true);
    }
}
