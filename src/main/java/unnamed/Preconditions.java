// Compose's StateFlow.collectAsState (SnapshotStateKt) and the material theme's typography and colors, under the names the screens call them by.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.StateFlow;

public final class Preconditions {
    private Preconditions() {
    }

    /** collectAsState with its default context (the $default mask marks the context as left out). */
    public static State collectAsState(StateFlow flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
    }

    /** MaterialTheme.typography, under the name the job card reads it by. */
    public static TypographyTokens typography(Composer composer) {
        return new TypographyTokens(androidx.compose.material3.MaterialTheme.INSTANCE.getTypography(composer, 6));
    }

    /** MaterialTheme.colorScheme, under the name the job card reads it by. */
    public static ColorTokens colors(Composer composer) {
        return new ColorTokens(androidx.compose.material3.MaterialTheme.INSTANCE.getColorScheme(composer, 6));
    }
}
