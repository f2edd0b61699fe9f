// Compose's LazyColumn (LazyDslKt) in the argument order the found-videos panel calls it with: change bits and default
// mask first, then state, content padding, arrangement, alignment, content, composer, fling behavior, modifier, one
// argument this Compose version has no parameter for (always null there), and reverseLayout.
package unnamed;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

public final class ScaffoldLayout {
    private ScaffoldLayout() {
    }

    public static void scaffold(int changed, int defaults, LazyListState state, PaddingValues contentPadding, Arrangement.Vertical verticalArrangement,
            Alignment.Horizontal horizontalAlignment, Function1 content, Composer composer, FlingBehavior flingBehavior, Modifier modifier,
            Object unused, boolean reverseLayout) {
        // The caller's bits follow a LazyColumn with that argument (a defaulted 9th parameter) before content: content's change bits
        // (28-30) and default bit (9) move to this version's (25-27, 8), else bit 8 marks content defaulted, static, and the list never updates.
        LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment, flingBehavior, false, content,
                composer, changed & 0x1FFFFFF | changed >>> 3 & 0xE000000, defaults & 0xFF | defaults >>> 1 & 0x100);
    }
}
