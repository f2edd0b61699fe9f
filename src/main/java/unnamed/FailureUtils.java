// Compose's StateFlow.collectAsState (it hands on to Preconditions.collectAsState), material3's SnackbarHost, kotlinx's Channel, Kotlin's listOfNotNull, listOf and buildList, and Compose's RectangleShape, under the names the browser screen, the TV sign-in, UrlRedactor, the folder link and the cloud row call them by.
package unnamed;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.StateFlow;

public final class FailureUtils {
    /** RectangleShape, Modifier.background's default shape. */
    public static final Shape defaultShape = RectangleShapeKt.getRectangleShape();

    private FailureUtils() {
    }

    /** kotlinx's Channel(capacity) of the $default mask 6 (the overflow and undelivered-element arguments at their defaults). */
    public static SignalChannel channel(int capacity, int mask, kotlin.jvm.functions.Function1 onUndeliveredElement) {
        return new SignalChannel(capacity, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, onUndeliveredElement);
    }

    /** Kotlin's listOfNotNull of the given elements. */
    public static <T> java.util.List<T> asList(T[] elements) {
        return kotlin.collections.CollectionsKt.listOfNotNull(elements);
    }

    /** Kotlin's index overflow throw (CollectionsKt.throwIndexOverflow), under the name the format lookups call it by. */
    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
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

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** Kotlin's buildList: a list builder (createListBuilder), under the name the folder link calls it by. */
    public static <T> List<T> newList() {
        return CollectionsKt.createListBuilder();
    }

    /** The built list of a list builder (CollectionsKt.build). */
    public static <T> List<T> finish(List<T> builder) {
        return CollectionsKt.build(builder);
    }
}
