// material3's progress indicators (ProgressIndicator) under the name the browser, the found-videos panel and the cloud row call them by.
package unnamed;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ListItemButton {
    private static final MethodHandle INDETERMINATE = indeterminateHandle();

    private ListItemButton() {
    }

    private static MethodHandle indeterminateHandle() {
        try {
            return MethodHandles.publicLookup().findStatic(ProgressIndicatorKt.class, "LinearProgressIndicator-rIrjwxo", MethodType.methodType(void.class,
                    Modifier.class, long.class, long.class, int.class, float.class, Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ProgressIndicator.linear: a cloud file's copy to the device. */
    public static void progress(Function0 progress, Modifier modifier, long color, long trackColor, int strokeCap, float gapSize,
            Function1 drawStopIndicator, Composer composer, int changed, int defaults) {
        ProgressIndicator.linear(progress, modifier, color, trackColor, strokeCap, gapSize, drawStopIndicator, composer, changed, defaults);
    }

    /** The indeterminate LinearProgressIndicator(modifier) (LinearProgressIndicator-rIrjwxo), its colours, cap and gap at their defaults: a copy waiting its turn. */
    public static void indeterminate(Modifier modifier, long color, long trackColor, int strokeCap, float gapSize, Composer composer, int changed) {
        try {
            INDETERMINATE.invoke(modifier, color, trackColor, strokeCap, gapSize, composer, changed, 30);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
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
