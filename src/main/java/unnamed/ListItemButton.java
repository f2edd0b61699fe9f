// material3's progress indicators (ProgressIndicator) under the name the browser and the found-videos panel call them by.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ListItemButton {
    private ListItemButton() {
    }

    /** An indeterminate CircularProgressIndicator(modifier, color, strokeWidth) (FoundPanel.spinner): the lookup under way. */
    public static void indicator(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gapSize,
            Composer composer, int changed, int defaults) {
        FoundPanel.spinner(modifier, strokeWidth, composer);
    }

    /** ProgressIndicator.linear: the page's load progress. */
    public static void indicator(Function0 progress, Modifier modifier, long color, long trackColor, int strokeCap, float gapSize,
            Function1 drawStopIndicator, Composer composer, int changed, int defaults) {
        ProgressIndicator.linear(progress, modifier, color, trackColor, strokeCap, gapSize, drawStopIndicator, composer, changed, defaults);
    }
}
