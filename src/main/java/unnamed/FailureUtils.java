// Compose's StateFlow.collectAsState (it hands on to Preconditions.collectAsState) and material3's SnackbarHost, under the names the browser screen calls them by.
package unnamed;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.StateFlow;

public final class FailureUtils {
    private FailureUtils() {
    }

    /** Kotlin's listOf(elements) (CollectionsKt), under the name the WebView client calls it by. */
    public static java.util.List listOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /** Kotlin's count overflow throw (CollectionsKt.throwCountOverflow), under the name the main screen calls it by. */
    public static void throwCountOverflow() {
        kotlin.collections.CollectionsKt.throwCountOverflow();
    }

    public static State collectState(StateFlow flow, Composer composer) {
        return Preconditions.collectAsState(flow, composer);
    }

    /** SnackbarHost(hostState, modifier, snackbar); a null snackbar takes the default. */
    public static void messageHost(SnackbarHostState hostState, Modifier modifier, Function3 snackbar, Composer composer, int changed) {
        SnackbarHostKt.SnackbarHost(hostState, modifier, snackbar, composer, changed, snackbar == null ? 4 : 0);
    }
}
